// Stand-in for the host: an item of a repository.
package atg.repository;

import atg.adapter.gsa.GSAItemDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * An item with an id, a descriptor and property values. It is transient
 * until it is added to its repository.
 */
public class RepositoryItem {

  /** The id of the item */
  String mRepositoryId;
  /** The descriptor of the item */
  GSAItemDescriptor mItemDescriptor;
  /** The property values, by name */
  Map<String, Object> mPropertyValues = new HashMap<>();
  /** Whether the item is not yet added to its repository */
  boolean mTransient = true;

  /**
   * @param pRepositoryId the id of the item
   * @param pItemDescriptor the descriptor of the item
   */
  RepositoryItem(String pRepositoryId, GSAItemDescriptor pItemDescriptor) {
    mRepositoryId = pRepositoryId;
    mItemDescriptor = pItemDescriptor;
  }

  /** @return the id of the item */
  public String getRepositoryId() {
    return mRepositoryId;
  }

  /** @return the descriptor of the item */
  public GSAItemDescriptor getItemDescriptor() {
    return mItemDescriptor;
  }

  /** @return whether the item is not yet added to its repository */
  public boolean isTransient() {
    return mTransient;
  }

  /**
   * @param pName the name of the property
   * @return the value of the property, or null
   */
  public Object getPropertyValue(String pName) {
    return mPropertyValues.get(pName);
  }

  /**
   * @param pName the name of the property
   * @param pValue the value of the property
   */
  public void setPropertyValue(String pName, Object pValue) {
    mPropertyValues.put(pName, pValue);
  }

}
