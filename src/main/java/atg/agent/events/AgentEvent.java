/*
 * The serializable base of agent events; it carries only a free-form type string, which subclasses
 * inherit and which survives a Java serialization round trip.
 */
package atg.agent.events;

import java.io.Serializable;

/**
 * The base class of the events of the agent. Events are serializable, so
 * they can be stored and sent; each has a type.
 */
public class AgentEvent implements Serializable {

  //---------------------------------------------------------------------
  // Static variables
  //---------------------------------------------------------------------
  /**
   * Fixed so previously serialized events still deserialize. Changing it makes those instances
   * unreadable.
   */
  private static final long serialVersionUID = 1L;

  //---------------------------------------------------------------------
  // Property: Type
  //---------------------------------------------------------------------
  /** The type of this event */
  String mType;

  /** @param pType Setter for type property value. */
  public void setType(String pType) {
    // The value is not checked; the type stays null until it is set, and AgentMessagingTools never
    // sets it on the events it sends.
    mType = pType;
  }

  /** @return Getter for type property value. */
  public String getType() {
    return mType;
  }

}
