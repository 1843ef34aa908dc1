/*
 * Builds a SessionEndEvent from five values and hands it to sendDataItem, inherited from
 * GenericDataListenerService, which delivers it to the data listeners set on this service.
 */
package atg.agent.events;

import atg.service.datacollection.GenericDataListenerService;

/**
 * Builds agent events and sends them on to the components listening to
 * this one.
 */
public class AgentMessagingTools extends GenericDataListenerService {

  /**
   * Sends a SessionEndEvent holding the given values to the listeners.
   *
   * @param pProfileId the id of the profile whose session ended
   * @param pParentOrganizationId the id of the profile's parent organization, or null
   * @param pSessionId the id of the session
   * @param pSessionStart the time the session started, in milliseconds
   * @param pDuration the duration of the session, in seconds
   */
  public void sendSessionEndEvent(String pProfileId,
                                  String pParentOrganizationId,
                                  String pSessionId,
                                  long pSessionStart,
                                  long pDuration) {
    // A new event on every call, with its type left null because only the five values below are
    // set.
    SessionEndEvent event = new SessionEndEvent();
    event.setProfileId(pProfileId);
    event.setParentOrganizationId(pParentOrganizationId);
    event.setSessionId(pSessionId);
    event.setSessionStart(pSessionStart);
    event.setDuration(pDuration);
    // Listeners get exactly these values; nothing here checks them, so a null profile id is passed
    // on as given.
    sendDataItem(event);
  }

}
