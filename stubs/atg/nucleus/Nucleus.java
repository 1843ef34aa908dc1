// Stand-in for the host: Nucleus, the container of components.
package atg.nucleus;

import atg.naming.NameContext;
import atg.nucleus.naming.ComponentName;
import java.util.HashMap;
import java.util.Map;

/**
 * The root name context of global components. It knows, as the host's
 * configuration does, the class of each configured component path, and
 * creates those components when they are asked for.
 */
public class Nucleus extends NameContext {

  /** The class of each configured component, by path */
  Map<String, Class<?>> mComponentClasses = new HashMap<>();

  /**
   * @param pPath the path of the component
   * @param pClass the class of the component at that path
   */
  public void configureComponent(String pPath, Class<?> pClass) {
    mComponentClasses.put(pPath, pClass);
  }

  /** Holds the element; a GenericService now lives in this Nucleus. */
  public void putElement(String pName, Object pElement) {
    if (pElement instanceof GenericService) {
      ((GenericService) pElement).mNucleus = this;
    }
    super.putElement(pName, pElement);
  }

  /**
   * Creates the component configured at the name and puts it in the context.
   * @return the new component, or null when none is configured there
   */
  Object createComponent(ComponentName pName, NameContext pContext) {
    Class<?> componentClass = mComponentClasses.get(pName.getName());
    if (componentClass == null) {
      return null;
    }
    Object component;
    try {
      // Only the no-argument constructor runs here; ATG's Nucleus also sets the new component's
      // configured properties.
      component = componentClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + pName.getName(), e);
    }
    pContext.putElement(pName.getName(), component);
    return component;
  }

}
