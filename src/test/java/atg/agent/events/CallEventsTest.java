/*
 * Tests the call event chain and the serialization of events. A CallEventListener forwards
 * CallEvents to a CallLogEntryGenerator, which wraps each in a CallLogEntry for the last listener,
 * and both stop forwarding once disabled. Errors are captured by swapping System.err, where
 * GenericService.logError prints, and the session end tests use errorsLoggedBy too. Events are
 * checked to keep their fields and their type after being written and read back with Java
 * serialization.
 */
package atg.agent.events;

import static host.AgentHostExample.createCallEvent;
import static host.AgentHostExample.createCallEventListener;
import static host.AgentHostExample.createCallLogEntryGenerator;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Test;

public class CallEventsTest {

  /** The items that reached the last listener */
  List<Object> mReceived = new ArrayList<>();

  /** @return what pAction logged as errors */
  static String errorsLoggedBy(Runnable pAction) {
    PrintStream err = System.err;
    ByteArrayOutputStream logged = new ByteArrayOutputStream();
    // Autoflush is on, so every println reaches the buffer before the buffer is read.
    System.setErr(new PrintStream(logged, true));
    try {
      pAction.run();
    } finally {
      // Restored in finally so that an exception from pAction cannot leave System.err redirected
      // for later tests.
      System.setErr(err);
    }
    // Decoded with the platform default charset, the same one the PrintStream used to encode.
    return logged.toString();
  }

  @Test
  public void callEventListenerPassesCallEventsOnOnlyWhenEnabled() {
    CallEventListener listener =
      createCallEventListener(createCallLogEntryGenerator(mReceived::add));
    CallEvent event = new CallEvent();
    listener.addDataItem(event);
    assertEquals(1, mReceived.size());
    // assertSame shows that the entry holds the very event that was added, not a copy.
    assertSame(event, ((CallLogEntry) mReceived.get(0)).getCallEvent());

    // A disabled listener drops the item, so the count stays at one.
    listener.setEnabled(false);
    listener.addDataItem(new CallEvent());
    assertEquals(1, mReceived.size());
  }

  @Test
  public void callLogEntryGeneratorWrapsCallEventsAndLogsOtherItems() {
    CallLogEntryGenerator generator = createCallLogEntryGenerator(mReceived::add);
    CallEvent first = new CallEvent();
    CallEvent second = new CallEvent();
    generator.addDataItem(first);
    generator.addDataItem(second);
    assertSame(first, ((CallLogEntry) mReceived.get(0)).getCallEvent());
    assertSame(second, ((CallLogEntry) mReceived.get(1)).getCallEvent());

    // The String fails the CallEvent check, so it is logged with its toString in the message and
    // nothing is forwarded.
    String errors = errorsLoggedBy(() -> generator.addDataItem("stray"));
    assertTrue(errors, errors.contains("DataItem: stray is not a CallEvent object"));
    // The count stays at two: the stray item added nothing, and the disabled generator drops the
    // last event.
    generator.setEnabled(false);
    generator.addDataItem(new CallEvent());
    assertEquals(2, mReceived.size());
  }

  @Test
  public void eventsKeepTheirDataAndTypeThroughSerialization() throws Exception {
    // The times are epoch milliseconds, so 1000L and 2000L become dates one second apart, and both
    // must compare equal after the round trip.
    CallEvent call = createCallEvent("call-1", 1000L, 2000L);
    call.setType("call");
    CallEvent callCopy = (CallEvent) serializedCopy(call);
    assertEquals("call-1", callCopy.getCallId());
    assertEquals(new Date(1000L), callCopy.getStartTime());
    assertEquals(new Date(2000L), callCopy.getEndTime());
    assertEquals("call", callCopy.getType());

    // The arguments are the type, the item id and the names of the updated properties, as the
    // getters checked below show.
    ItemUpdateAgentEvent update =
      new ItemUpdateAgentEvent("itemUpdate", "item-1", List.of("name"));
    ItemUpdateAgentEvent updateCopy = (ItemUpdateAgentEvent) serializedCopy(update);
    assertEquals("item-1", updateCopy.getItemId());
    assertEquals(List.of("name"), updateCopy.getPropertyUpdates());
    assertEquals("itemUpdate", updateCopy.getType());
  }

  /** @return pEvent written with Java serialization and read back */
  static Object serializedCopy(AgentEvent pEvent) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The stream is closed before toByteArray so that its buffered bytes are flushed; reading
    // earlier could see an incomplete stream.
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(pEvent);
    }
    try (ObjectInputStream in =
           new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      return in.readObject();
    }
  }

}
