// Stand-in for the host: the event of an element bound to or unbound from a name context.
package atg.naming;

/**
 * Tells that an element is bound or unbound under a name.
 */
public class NameContextBindingEvent {

  /** The name the element is bound under */
  String mName;
  /** The element */
  Object mElement;

  /**
   * @param pName the name the element is bound under
   * @param pElement the element
   */
  public NameContextBindingEvent(String pName, Object pElement) {
    mName = pName;
    mElement = pElement;
  }

  /** @return the name the element is bound under */
  public String getName() {
    return mName;
  }

  /** @return the element */
  public Object getElement() {
    return mElement;
  }

}
