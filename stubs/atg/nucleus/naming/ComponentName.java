// Stand-in for the host: the path of a component.
package atg.nucleus.naming;

/**
 * The path of a component, such as /atg/userprofiling/Profile.
 */
public class ComponentName {

  /** The path of the component */
  String mName;

  /** @param pName the path of the component */
  ComponentName(String pName) {
    mName = pName;
  }

  /**
   * @param pPath the path of the component
   * @return the ComponentName of that path
   */
  public static ComponentName getComponentName(String pPath) {
    return new ComponentName(pPath);
  }

  /** @return the path of the component */
  public String getName() {
    return mName;
  }

}
