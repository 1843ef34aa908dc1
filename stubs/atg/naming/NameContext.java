// Stand-in for the host: a name context, the holder of components by name.
package atg.naming;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds components by their names.
 */
public class NameContext {

  /** The elements held here, by name */
  Map<String, Object> mElements = new HashMap<>();

  /**
   * @param pName the name of the element
   * @return the element held under that name, or null
   */
  public Object getElement(String pName) {
    return mElements.get(pName);
  }

  /**
   * @param pName the name to hold the element under
   * @param pElement the element
   */
  public void putElement(String pName, Object pElement) {
    // Sends no binding event here, unlike ATG's name contexts.
    mElements.put(pName, pElement);
  }

}
