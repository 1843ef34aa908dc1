// Stand-in for the host: told after an element is bound or unbound.
package atg.naming;

/**
 * Listens to elements bound to and unbound from a name context.
 */
public interface NameContextBindingListener {

  /** @param pEvent tells of the element that was bound */
  void nameContextElementBound(NameContextBindingEvent pEvent);

  /** @param pEvent tells of the element that was unbound */
  void nameContextElementUnBound(NameContextBindingEvent pEvent);

}
