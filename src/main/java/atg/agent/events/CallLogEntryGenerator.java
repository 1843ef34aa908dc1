package atg.agent.events;

import atg.service.datacollection.DataCollector;
import atg.service.datacollection.GenericDataListenerService;

/** 
 * This component listens for CallEvents and sends CallLogEntries containing
 * the CallEvent to a DataListener to be eventually processed.
 */
public class CallLogEntryGenerator extends GenericDataListenerService
  implements DataCollector {

  //---------------------------------------------------------------------
  // Static Variables
  //---------------------------------------------------------------------
  
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/Agent/version/10.0.3/src/classes/atg/agent/events/CallLogEntryGenerator.java#2 $$Change: 651448 $";
  
  
  //---------------------------------------------------------------------
  // Property: Enabled
  //---------------------------------------------------------------------
  /** Property that controls whether or not component is enabled. If this
   *  component is disabled, incoming data items are ignored and no log
   *  entries are generated. */
  boolean mEnabled;
  
  /** @param pEnabled Setter for "enabled" property. */
  public void setEnabled(boolean pEnabled) {
    // The field defaults to false, so incoming items are ignored until enabled.
    mEnabled = pEnabled;
  }

  /** @return Getter for "enabled" property. */
  public boolean isEnabled() {
    return mEnabled;
  }
  

 //---------------------------------------------------------------------
 // Methods: Implementation of DataCollector Interface.
 //---------------------------------------------------------------------
  /**
   * Adds a data item to the collector. A CallEvent is wrapped in a
   * CallLogEntry and sent on to the listeners; other objects are logged
   * as errors.
   * @param pDataItem an Object to be processed
   */
  public synchronized void addDataItem(Object pDataItem) {
    if(!isEnabled()) {
      return;
    }
    // A null item fails this check and is logged as an error, not forwarded.
    if(pDataItem instanceof CallEvent) {
      CallLogEntry logEntry = 
        generateCallLogEntry( (CallEvent) pDataItem);
      
      // Listeners run while this object's lock is held, so a slow listener holds up every other
      // caller of addDataItem.
      sendDataItem(logEntry);
    } else {
      if (isLoggingError()) {
        logError("DataItem: " + pDataItem +
                 " is not a CallEvent object");
      }      
    }
  }

  /** Does nothing; entries are sent as soon as they are added. */
  public void flush() {
    
  }


  //---------------------------------------------------------------------
  // Utility Methods: Generates the LogEntry 
  //---------------------------------------------------------------------
  /**
   * Generates a CallLogEntry object based on a CallEvent.
   * 
   * @param pCallEvent A call event that will be wrapped in a CallLogEntry
   * @return the generated CallLogEntry
   */
  protected CallLogEntry generateCallLogEntry(CallEvent pCallEvent) {
    if(isLoggingDebug()) {
      logDebug("Generating CallLogEntry for " + pCallEvent);
    }
    
    // Every generated entry gets a null id.
    CallLogEntry logEntry = new CallLogEntry(null);
    logEntry.setCallEvent(pCallEvent);    
    return logEntry;
  } // End: generateCallLogEntry()

}
