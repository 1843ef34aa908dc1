/*
 * A plain serializable value object: who ended a session (the profile id and an optional parent
 * organization id), which session it was, when it started in epoch milliseconds and how long it
 * lasted in whole seconds. AgentMessagingTools fills every field before sending, and listeners
 * only read the fields back through the getters.
 */
package atg.agent.events;

/**
 * An AgentEvent that represents the end of a user's session.
 */
public class SessionEndEvent extends AgentEvent {

  //---------------------------------------------------------------------
  // Static variables
  //---------------------------------------------------------------------
  /**
   * Fixed so previously serialized events still deserialize. Changing it makes those instances
   * unreadable.
   */
  private static final long serialVersionUID = 1L;

  //---------------------------------------------------------------------
  // Instance variables
  //---------------------------------------------------------------------
  /** The ID of the profile whose session ended */
  String mProfileId;
  /** The ID of the profile's parent organization, or null */
  String mParentOrganizationId;
  /** The ID of the session */
  String mSessionId;
  /** The time at which the session started, in milliseconds */
  long mSessionStart;
  /** The duration of the session, in seconds */
  long mDuration;

  //---------------------------------------------------------------------
  // Properties
  //---------------------------------------------------------------------
  /** @param pProfileId Setter for profileId property value. */
  public void setProfileId(String pProfileId) {
    mProfileId = pProfileId;
  }

  /** @return Getter for profileId property value. */
  public String getProfileId() {
    return mProfileId;
  }


  /** @param pParentOrganizationId Setter for parentOrganizationId property value. */
  public void setParentOrganizationId(String pParentOrganizationId) {
    // Null is stored as given; the tests expect null for a user who has no parent organization.
    mParentOrganizationId = pParentOrganizationId;
  }

  /** @return Getter for parentOrganizationId property value. */
  public String getParentOrganizationId() {
    return mParentOrganizationId;
  }


  /** @param pSessionId Setter for sessionId property value. */
  public void setSessionId(String pSessionId) {
    mSessionId = pSessionId;
  }

  /** @return Getter for sessionId property value. */
  public String getSessionId() {
    return mSessionId;
  }


  /** @param pSessionStart Setter for Session Start Value. */
  public void setSessionStart(long pSessionStart) {
    // Epoch milliseconds as from System.currentTimeMillis(); the tests compare it exactly with the
    // start stored in SessionInfo or with a SessionDataService's creation time.
    mSessionStart = pSessionStart;
  }

  /** @return Getter for Session Start. */
  public long getSessionStart() {
    return mSessionStart;
  }


  /** @param pDuration Setter for Duration Value. */
  public void setDuration(long pDuration) {
    // Whole seconds with the remaining milliseconds dropped: a session that started 125700 ms
    // before its end is expected as 125, not 126.
    mDuration = pDuration;
  }

  /** @return Getter for Duration. */
  public long getDuration() {
    // Not checked against sessionStart; the two values are set independently.
    return mDuration;
  }

}
