/*
 * Tests AgentSessionEndListener as AgentHostExample wires it. Binding a session should put its
 * start time into a SessionInfo created in that session, pre-unbinding should send one
 * SessionEndEvent for each qualifying session, and every other case should send nothing. JUnit
 * creates a new instance for each test method, so each test gets a fresh repository and listener,
 * and the events are collected through the mReceived::add data listener.
 */
package atg.agent.events;

import static host.AgentHostExample.SESSION_INFO_PATH;
import static host.AgentHostExample.addItem;
import static host.AgentHostExample.createProfileRepository;
import static host.AgentHostExample.createSessionEndListener;
import static host.AgentHostExample.withProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.agent.SessionInfo;
import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.servlet.SessionNameContext;
import atg.servlet.sessiontracking.SessionDataService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AgentSessionEndListenerTest {

  /** The key of the start time in the session properties */
  static final String START_TIME = "atg.agent.sessionstarttime";

  /** The session end events that reached AgentMessagingTools' listener */
  List<Object> mReceived = new ArrayList<>();
  Repository mProfiles = createProfileRepository();
  /**
   * Java runs field initializers in textual order, so mProfiles already exists when the listener
   * is built with it.
   */
  AgentSessionEndListener mListener = createSessionEndListener(mProfiles, mReceived::add);

  /**
   * The element of the binding event is the session context itself, which is where the listener
   * finds the profile and the SessionInfo.
   */
  void bind(String pName, NameContext pSession) {
    mListener.nameContextElementBound(new NameContextBindingEvent(pName, pSession));
  }

  void preUnbind(String pName, NameContext pSession) {
    mListener.nameContextElementPreUnbound(new NameContextBindingEvent(pName, pSession));
  }

  /**
   * Gives null when the session holds no SessionInfo, and a cast of null passes.
   */
  static SessionInfo sessionInfo(NameContext pSession) {
    return (SessionInfo) pSession.getElement(SESSION_INFO_PATH);
  }

  @Test
  public void bindingRecordsStartTimeInCreatedSessionInfo() {
    SessionNameContext session = new SessionNameContext();
    // The exact start is not visible, so the test brackets it between the times read before and
    // after binding.
    long before = System.currentTimeMillis();
    bind("session-1", session);
    // Unboxing throws NullPointerException if binding recorded no start, which fails the test.
    long start = (Long) sessionInfo(session).getSessionProperties().get(START_TIME);
    assertTrue(before <= start && start <= System.currentTimeMillis());
  }

  @Test
  public void preUnbindingReportsSessionEndOfPersistedUser() throws Exception {
    RepositoryItem organization = addItem(mProfiles, "org-1", "organization", null);
    SessionNameContext named =
      withProfile(new SessionNameContext(), addItem(mProfiles, "user-1", "user", organization));
    bind("session-1", named);
    // Overwrites the start recorded at binding so the expected values are exact: 125700 ms before
    // the end truncates to a duration of 125 s.
    long start = System.currentTimeMillis() - 125700;
    sessionInfo(named).getSessionProperties().put(START_TIME, start);
    preUnbind("session-1", named);
    long created = System.currentTimeMillis() - 90000;
    // Never bound, and the binding name differs from the session id, so the event should take
    // "session-2" and its 90000 ms age (a duration of 90 s) from the SessionDataService itself.
    preUnbind("bound-name", withProfile(new SessionDataService("session-2", created),
                                        addItem(mProfiles, "user-2", "user", null)));

    // The events are expected in pre-unbind order.
    assertEquals(2, mReceived.size());
    assertEvent(mReceived.get(0), "user-1", "org-1", "session-1", start, 125);
    assertEvent(mReceived.get(1), "user-2", null, "session-2", created, 90);
  }

  static void assertEvent(Object pEvent, String pProfileId, String pOrganizationId,
                          String pSessionId, long pStart, long pDuration) {
    SessionEndEvent event = (SessionEndEvent) pEvent;
    assertEquals(pProfileId, event.getProfileId());
    assertEquals(pOrganizationId, event.getParentOrganizationId());
    assertEquals(pSessionId, event.getSessionId());
    assertEquals(pStart, event.getSessionStart());
    assertEquals(pDuration, event.getDuration());
  }

  @Test
  public void noSessionEndEventUnlessEnabledForAPersistedUserWithAKnownStart() throws Exception {
    RepositoryItem user = addItem(mProfiles, "user-1", "user", null);
    SessionNameContext bound = withProfile(new SessionNameContext(), user);
    // Bound while enabled, so the only reason this session sends nothing is the disabled flag.
    bind("session-1", bound);

    mListener.setEnabled(false);
    preUnbind("session-1", bound);
    // Re-enabled so that each later case tests one other condition on its own.
    mListener.setEnabled(true);

    SessionNameContext transientUser =
      withProfile(new SessionNameContext(), mProfiles.createItem("user-2", "user"));
    bind("session-2", transientUser);
    preUnbind("session-2", transientUser);

    SessionNameContext organization =
      withProfile(new SessionNameContext(), addItem(mProfiles, "org-1", "organization", null));
    bind("session-3", organization);
    preUnbind("session-3", organization);

    SessionDataService invalid =
      withProfile(new SessionDataService("session-4", System.currentTimeMillis()), user);
    // Invalidated before pre-unbinding, so this session counts as already ended.
    invalid.invalidate();
    preUnbind("session-4", invalid);

    SessionNameContext withoutStart = withProfile(new SessionNameContext(), user);
    // A SessionInfo with no start time in it, and the session is never bound.
    withoutStart.putElement(SESSION_INFO_PATH, new SessionInfo());
    preUnbind("session-5", withoutStart);
    // No SessionInfo at all and never bound.
    preUnbind("session-6", withProfile(new SessionNameContext(), user));

    // The profile repository has no such descriptor; the test expects the failed lookup to be
    // logged with the descriptor's name instead of thrown.
    mListener.setInternalUserItemDescriptorName("unknownDescriptor");
    String errors = CallEventsTest.errorsLoggedBy(() -> preUnbind("session-1", bound));
    assertTrue(errors, errors.contains("unknownDescriptor"));
    // List.of() equals the empty ArrayList under the List equality contract, so any event sent
    // would fail here.
    assertEquals(List.of(), mReceived);
  }

}
