package atg.agent.events;

import atg.service.datacollection.DataListener;
import atg.service.datacollection.GenericDataListenerService;

/**
 *
 * This Agent Listener class subscribes to events of type CallEvent
 * and passes the Call Event on to other components downstream of
 * its listener.
 */
public class CallEventListener extends GenericDataListenerService
                               implements DataListener {
    
  //---------------------------------------------------------------------
  // Static Variables
  //---------------------------------------------------------------------
  
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/Agent/version/10.0.3/src/classes/atg/agent/events/CallEventListener.java#2 $$Change: 651448 $";
  

  //---------------------------------------------------------------------
  // Property: Enabled
  //---------------------------------------------------------------------
  /** Property that controls whether or not component is enabled. If this
   *  listener is disabled, incoming call events are not passed along to
   *  its listeners. */
  boolean mEnabled;
  
  /** @param pEnabled Setter for "enabled" property. */
  public void setEnabled(boolean pEnabled) {
    // The field defaults to false, so call events are dropped silently until enabled.
    mEnabled = pEnabled;
  }

  /** @return Getter for "enabled" property. */
  public boolean isEnabled() {
    return mEnabled;
  }
  
  //---------------------------------------------------------------------
  // Implementation of DataListener
  //---------------------------------------------------------------------

  /**
   * This callback defines how this data listener listens to DataItems.
   *
   * @param pCallEvent The call event to be processed
   */
  public void addDataItem(Object pCallEvent) {
    if(!isEnabled()) {
      return;
    }
    // The cast throws ClassCastException for any non-CallEvent item, whereas CallLogEntryGenerator
    // only logs those. A null item passes the cast and is forwarded.
    handleCallEvent((CallEvent)pCallEvent);
  }

  //---------------------------------------------------------------------
  /**
   * Does the work of listening to notifications of CallEvents.
   *
   * @param pCallEvent the CallEvent to be processed by this listener.
   */
  public void handleCallEvent(CallEvent pCallEvent) {
    // Pass the event on to the listeners of this component.
    sendDataItem(pCallEvent);

  } // End: handleCallEvent()


}
