/*
 * Plays the host around the agent event components: it builds each one with the properties its
 * configuration would give, feeds it input, and prints whatever reaches the last data listener.
 * Call events go from CallEventListener to CallLogEntryGenerator to a printing lambda, so the
 * generator has to exist before the listener that forwards to it. Session ends go from an
 * AgentSessionEndListener, held in its own Nucleus that knows the SessionInfo class, through
 * AgentMessagingTools to a second printer. main binds every session before it pre-unbinds any,
 * because the start time recorded at binding is what each duration is later measured from. The
 * tests reuse the same factory methods.
 */
package host;

import atg.agent.SessionInfo;
import atg.agent.events.AgentMessagingTools;
import atg.agent.events.AgentSessionEndListener;
import atg.agent.events.CallEvent;
import atg.agent.events.CallEventListener;
import atg.agent.events.CallLogEntry;
import atg.agent.events.CallLogEntryGenerator;
import atg.agent.events.SessionEndEvent;
import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;
import atg.nucleus.Nucleus;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.service.datacollection.DataListener;
import atg.servlet.SessionNameContext;
import atg.servlet.sessiontracking.SessionDataService;
import atg.userprofiling.Profile;
import java.util.Date;

/**
 * Does the host's part for the components of atg.agent.events: creates
 * them, sets their properties as the host's configuration would, calls
 * them as the host would, and prints what reaches the last listeners.
 */
public class AgentHostExample {

  /** The path of the profile in a session */
  public static final String PROFILE_PATH = "/atg/userprofiling/Profile";

  /** The path of the SessionInfo in a session */
  public static final String SESSION_INFO_PATH = "/atg/agent/SessionInfo";

  /** @return an enabled CallLogEntryGenerator sending its entries to pListener */
  public static CallLogEntryGenerator createCallLogEntryGenerator(DataListener pListener) {
    CallLogEntryGenerator generator = new CallLogEntryGenerator();
    // Set explicitly; CallEventsTest shows that a disabled generator passes nothing on.
    generator.setEnabled(true);
    // The single listener gets each CallLogEntry the generator builds; a lambda can fill this slot
    // because DataListener is used as a functional interface throughout.
    generator.setDataListeners(new DataListener[] { pListener });
    return generator;
  }

  /** @return an enabled CallEventListener sending its events to pListener */
  public static CallEventListener createCallEventListener(DataListener pListener) {
    CallEventListener listener = new CallEventListener();
    // Enabled for the same reason; once disabled, CallEvents added to it go nowhere.
    listener.setEnabled(true);
    listener.setDataListeners(new DataListener[] { pListener });
    return listener;
  }

  /** @return a profile repository with a user and an organization descriptor */
  public static Repository createProfileRepository() {
    Repository repository = new Repository();
    // Only these two descriptors exist, so createItem with any other descriptor name throws
    // RepositoryException.
    repository.addItemDescriptor("user");
    repository.addItemDescriptor("organization");
    return repository;
  }

  /** @return a persisted item of pRepository with the given parent organization */
  public static RepositoryItem addItem(Repository pRepository, String pId, String pDescriptor,
                                       RepositoryItem pParentOrganization)
      throws RepositoryException {
    RepositoryItem item = pRepository.createItem(pId, pDescriptor);
    // Set even when the parent is null, which is how a user without an organization is made; that
    // user's session end event then carries a null organization id.
    item.setPropertyValue("parentOrganization", pParentOrganization);
    // Adding the item is what makes it non-transient; an item that is only created, like user-3
    // below, stays transient and gets no session end event.
    pRepository.addItem(item);
    return item;
  }

  /**
   * @return an enabled AgentSessionEndListener living in a new Nucleus, whose
   * AgentMessagingTools sends the session end events to pListener
   */
  public static AgentSessionEndListener createSessionEndListener(Repository pProfileRepository,
                                                                 DataListener pListener) {
    Nucleus nucleus = new Nucleus();
    // Without this mapping, Nucleus.createComponent finds no class for the SessionInfo path and
    // returns null, so no SessionInfo could be created in a session that lacks one.
    nucleus.configureComponent(SESSION_INFO_PATH, SessionInfo.class);
    AgentMessagingTools tools = new AgentMessagingTools();
    // Session end events leave through these tools, so pListener is where each SessionEndEvent
    // finally lands.
    tools.setDataListeners(new DataListener[] { pListener });
    AgentSessionEndListener listener = new AgentSessionEndListener();
    listener.setEnabled(true);
    // Both paths are looked up in each session, so they must match the path withProfile stores the
    // Profile under and the path the tests read SessionInfo from.
    listener.setProfilePath(PROFILE_PATH);
    listener.setSessionInfoPath(SESSION_INFO_PATH);
    listener.setProfileRepository(pProfileRepository);
    listener.setAgentMessagingTools(tools);
    // If the listener is a GenericService, holding it here gives it this Nucleus through
    // getNucleus(); this Nucleus is the only one that knows the SessionInfo class.
    nucleus.putElement("/atg/agent/events/AgentSessionEndListener", listener);
    return listener;
  }

  /** @return pSession, holding a Profile whose repository item is pItem */
  public static <T extends NameContext> T withProfile(T pSession, RepositoryItem pItem) {
    Profile profile = new Profile();
    // The Profile wraps pItem, so the descriptor, the transient flag and the parentOrganization
    // seen through the session are those of the repository item.
    profile.setDataSource(pItem);
    // The type parameter returns the same SessionNameContext or SessionDataService it was given,
    // so a caller can build, fill and pass a session in one expression.
    pSession.putElement(PROFILE_PATH, profile);
    return pSession;
  }

  /** @return a CallEvent of the given call, start and end times */
  public static CallEvent createCallEvent(String pCallId, long pStartTime, long pEndTime) {
    CallEvent event = new CallEvent();
    event.setCallId(pCallId);
    event.setStartTime(new Date(pStartTime));
    event.setEndTime(new Date(pEndTime));
    return event;
  }

  public static void main(String[] pArgs) throws Exception {
    // One reference time for both the call windows and the creation time of session-2.
    long now = System.currentTimeMillis();

    // Call events: CallEventListener -> CallLogEntryGenerator -> printer
    CallLogEntryGenerator generator = createCallLogEntryGenerator(pItem -> {
      CallEvent event = ((CallLogEntry) pItem).getCallEvent();
      System.out.println("CallLogEntry: call " + event.getCallId() + ", start "
                         + event.getStartTime() + ", end " + event.getEndTime());
    });
    CallEventListener callEventListener = createCallEventListener(generator);
    // call-1 runs from 300000 to 120000 ms before now, that is from five minutes ago to two;
    // call-2 covers the last minute.
    callEventListener.addDataItem(createCallEvent("call-1", now - 300000, now - 120000));
    callEventListener.addDataItem(createCallEvent("call-2", now - 60000, now));
    // The String is not a CallEvent, so the generator logs an error naming it and the printer gets
    // nothing.
    generator.addDataItem("not a call event");

    // Sessions: bound, then pre-unbound, as the host's session tracking does
    Repository profiles = createProfileRepository();
    AgentSessionEndListener sessionEndListener = createSessionEndListener(profiles, pItem -> {
      SessionEndEvent event = (SessionEndEvent) pItem;
      System.out.println("SessionEndEvent: profile " + event.getProfileId() + ", organization "
                         + event.getParentOrganizationId() + ", session " + event.getSessionId()
                         + ", start " + new Date(event.getSessionStart())
                         + ", duration " + event.getDuration() + "s");
    });
    RepositoryItem organization = addItem(profiles, "org-1", "organization", null);
    // session-1 is a plain session context whose user belongs to org-1; session-2 is a
    // SessionDataService created 90000 ms ago whose user has no organization; session-3's user is
    // created but never added, so it stays transient.
    NameContextBindingEvent[] bindings = {
      new NameContextBindingEvent("session-1", withProfile(new SessionNameContext(),
          addItem(profiles, "user-1", "user", organization))),
      new NameContextBindingEvent("session-2", withProfile(
          new SessionDataService("session-2", now - 90000), addItem(profiles, "user-2", "user", null))),
      new NameContextBindingEvent("session-3", withProfile(new SessionNameContext(),
          profiles.createItem("user-3", "user"))) // transient
    };
    for (NameContextBindingEvent binding : bindings) {
      // Binding is when the listener records a start time in the session's SessionInfo, creating
      // the SessionInfo if there is none.
      sessionEndListener.nameContextElementBound(binding);
    }
    // Gives session-1 a measurable length of about 1000 ms, which whole-second truncation reports
    // as 1s.
    Thread.sleep(1000);
    for (NameContextBindingEvent binding : bindings) {
      // Only now are SessionEndEvents sent: session-1 and session-2 each print one, and session-3
      // prints none because its profile item is transient.
      sessionEndListener.nameContextElementPreUnbound(binding);
    }
  }

}
