package atg.agent.events;

import java.util.Collection;

public class ItemUpdateAgentEvent extends AgentEvent {
  /** Version ID */
  public static final String CLASS_VERSION = "$Id: //product/Agent/version/10.0.3/src/classes/atg/agent/events/ItemUpdateAgentEvent.java#2 $$Change: 651448 $";

  /**
   * Fixed so previously serialized events still deserialize. Changing it makes those instances
   * unreadable.
   */
  private static final long serialVersionUID = -4526158437470232718L;

  String mItemId;
  /**
   * A raw Collection whose element type is not fixed here; it is stored by reference, not copied.
   */
  Collection mPropertyUpdates;

  /**
   * Empty constructor.
   */
  public ItemUpdateAgentEvent() {
  }

  /**
   * Constructor.
   * @param pActivityType the event type
   * @param pItemId the id of the updated item
   * @param pPropertyUpdates the property updates of the item
   */
  public ItemUpdateAgentEvent(String pActivityType, String pItemId,
    Collection pPropertyUpdates) {
    this();
    setItemId(pItemId);
    setPropertyUpdates(pPropertyUpdates);
    // The activity type goes into the inherited type property, not into a field of this class.
    setType(pActivityType);
  }

  /**
   * @return the id of the updated item
   */
  public String getItemId() {
    return mItemId;
  }

  /**
   * @param pItemId The ItemID which has been updated
   */
  public void setItemId(String pItemId) {
    mItemId = pItemId;
  }

  /**
   * @return the property updates of the item
   */
  public Collection getPropertyUpdates() {
    return mPropertyUpdates;
  }
  
  /**
   * @param pPropertyUpdates the property updates of the item
   */
  public void setPropertyUpdates(Collection pPropertyUpdates) {
    mPropertyUpdates = pPropertyUpdates;
  }
}
