// Stand-in for the host: finds components by their paths.
package atg.nucleus;

import atg.naming.NameContext;
import atg.nucleus.naming.ComponentName;

/**
 * Finds a component by its path in the root context or, when scoped to the
 * session, in the session context. A missing component is created by
 * Nucleus when the resolver may create.
 */
public class NucleusNameResolver {

  /** The Nucleus that creates missing components */
  Nucleus mNucleus;
  /** The context of global components */
  NameContext mRoot;
  /** The context of the session's components */
  NameContext mSessionContext;
  /** Whether missing components are created */
  boolean mCreate;
  /** Whether names resolve in the session context */
  boolean mSessionScope;

  /**
   * @param pNucleus the Nucleus that creates missing components
   * @param pRoot the context of global components
   * @param pSessionContext the context of the session's components
   * @param pCreate whether missing components are created
   */
  public NucleusNameResolver(Nucleus pNucleus, NameContext pRoot,
                             NameContext pSessionContext, boolean pCreate) {
    mNucleus = pNucleus;
    mRoot = pRoot;
    mSessionContext = pSessionContext;
    mCreate = pCreate;
  }

  /**
   * @param pScopeName the scope names resolve in; "session" for the session context
   * @param pScoped whether names resolve in that scope
   */
  public void setScopeName(String pScopeName, boolean pScoped) {
    mSessionScope = pScoped && "session".equals(pScopeName);
  }

  /**
   * @param pName the path of the component
   * @return the component, or null when it is missing and not created
   */
  public Object resolveName(ComponentName pName) {
    NameContext context = mSessionScope ? mSessionContext : mRoot;
    Object component = context.getElement(pName.getName());
    if (component == null && mCreate) {
      component = mNucleus.createComponent(pName, context);
    }
    return component;
  }

}
