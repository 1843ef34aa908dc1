// Stand-in for the host: an in-memory repository of items.
package atg.repository;

import atg.adapter.gsa.GSAItemDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds item descriptors by name; items added to it are persisted.
 */
public class Repository {

  /** The item descriptors, by name */
  Map<String, GSAItemDescriptor> mItemDescriptors = new HashMap<>();

  /** @param pName the name of a new item descriptor */
  public void addItemDescriptor(String pName) {
    mItemDescriptors.put(pName, new GSAItemDescriptor());
  }

  /**
   * @param pName the name of the item descriptor
   * @return the item descriptor of that name
   * @throws RepositoryException when this repository has none of that name
   */
  public GSAItemDescriptor getItemDescriptor(String pName) throws RepositoryException {
    GSAItemDescriptor descriptor = mItemDescriptors.get(pName);
    if (descriptor == null) {
      throw new RepositoryException("No item descriptor named " + pName);
    }
    return descriptor;
  }

  /**
   * @param pId the id of the item
   * @param pDescriptorName the name of the item's descriptor
   * @return a new transient item, not yet added to this repository
   * @throws RepositoryException when this repository has no descriptor of that name
   */
  public RepositoryItem createItem(String pId, String pDescriptorName) throws RepositoryException {
    return new RepositoryItem(pId, getItemDescriptor(pDescriptorName));
  }

  /** @param pItem the item to add; it is no longer transient */
  public void addItem(RepositoryItem pItem) {
    // Only clears the transient flag and stores nothing, unlike ATG's addItem, which persists the
    // item.
    pItem.mTransient = false;
  }

}
