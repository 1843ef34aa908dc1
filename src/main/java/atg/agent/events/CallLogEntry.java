package atg.agent.events;

import atg.reporting.datacollection.LogEntry;

/**
 * A log entry that carries one CallEvent for data collection.
 */
public class CallLogEntry extends LogEntry {


  //---------------------------------------------------------------------
  // Static Variables.
  //---------------------------------------------------------------------
  
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/Agent/version/10.0.3/src/classes/atg/agent/events/CallLogEntry.java#2 $$Change: 651448 $";

  //---------------------------------------------------------------------
  // Properties
  //---------------------------------------------------------------------
  /** Holds the CallEvent that this CallLogEntry contains  */
  CallEvent mCallEvent;

  /** Returns the CallEvent  */
  public CallEvent getCallEvent() {
    return mCallEvent;
  }

  /** @param pCallEvent CallEvent to set into the CallLogEntry */
  public void setCallEvent(CallEvent pCallEvent) {
    mCallEvent = pCallEvent;
  }
  
  //---------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------
  /**
   * Constructor that passes the log entry id to the superclass.
   *
   * @param pId the id of the log entry
   */
  public CallLogEntry(Long pId) {
    // The id may be null; CallLogEntryGenerator always passes null.
    super(pId);
  }

}
