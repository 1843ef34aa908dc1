// Stand-in for the host: one tracked session, which holds that session's components.
package atg.servlet.sessiontracking;

import atg.naming.NameContext;

/**
 * A session with its own id, creation time and validity.
 */
public class SessionDataService extends NameContext {

  /** The id of the session */
  String mId;
  /** The time the session was created, in milliseconds */
  long mCreationTime;
  /** Whether the session is still valid */
  boolean mValid = true;

  /**
   * @param pId the id of the session
   * @param pCreationTime the time the session was created, in milliseconds
   */
  public SessionDataService(String pId, long pCreationTime) {
    mId = pId;
    mCreationTime = pCreationTime;
  }

  /** @return the id of the session */
  public String getId() {
    return mId;
  }

  /** @return the time the session was created, in milliseconds */
  public long getCreationTime() {
    return mCreationTime;
  }

  /** @return whether the session is still valid */
  public boolean isValid() {
    return mValid;
  }

  /** Makes the session invalid. */
  public void invalidate() {
    mValid = false;
  }

}
