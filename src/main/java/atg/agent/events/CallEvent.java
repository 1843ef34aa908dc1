package atg.agent.events;

import java.util.Date;

/**
 * An AgentEvent that represents fields associated with a call.
 */
public class CallEvent extends AgentEvent {


  //---------------------------------------------------------------------
  // Static variables
  //---------------------------------------------------------------------
  /** Version info for this Class */
  public static final String CLASS_VERSION = "$Id: //product/Agent/version/10.0.3/src/classes/atg/agent/events/CallEvent.java#2 $$Change: 651448 $";

  /**
   * Fixed so previously serialized events still deserialize. Changing it makes those instances
   * unreadable.
   */
  private static final long serialVersionUID = 4721889615827830380L;

  //---------------------------------------------------------------------
  // Instance variables
  //---------------------------------------------------------------------
  /** The ID of the call */
  String mCallId;
  /** The Date at which this call started */
  Date mStartTime;
  /** The Date at which this call ended */
  Date mEndTime;
  
  //---------------------------------------------------------------------
  // Properties
  //---------------------------------------------------------------------
  /** @param pCallId Setter for callId property value. */
  public void setCallId(String pCallId) {
    mCallId = pCallId;
  }

  /** @return Getter for callId property value. */
  public String getCallId() {
    return mCallId;
  }
  

  /** @param pStartTime Setter for Start Time Value. */
  public void setStartTime(Date pStartTime){
    // Stores the caller's Date without copying, so later changes to that Date change this event.
    mStartTime = pStartTime;
  }

  /** @return Getter for Start Time. */
  public Date getStartTime(){
    // Returns the stored Date itself, so callers can alter the event's start time through it.
    return mStartTime;
  }

  
  /** @param pEndTime Setter for End Time Value. */
  public void setEndTime(Date pEndTime){
    mEndTime = pEndTime;
  }

  /** @return Getter for End Time. */
  public Date getEndTime(){
    return mEndTime;
  }
  
}
