// Stand-in for the host: told before an element is bound or unbound.
package atg.naming;

/**
 * Listens to elements about to be bound to or unbound from a name context.
 */
public interface NameContextPreBindingListener {

  /** @param pEvent tells of the element about to be bound */
  void nameContextElementPreBound(NameContextBindingEvent pEvent);

  /** @param pEvent tells of the element about to be unbound */
  void nameContextElementPreUnbound(NameContextBindingEvent pEvent);

}
