// Stand-in for the host: the descriptor of a kind of repository items.
package atg.adapter.gsa;

import atg.repository.RepositoryItem;

/**
 * Describes one kind of the items of a repository.
 */
public class GSAItemDescriptor {

  /**
   * @param pItem an item
   * @return whether the item is of this descriptor
   */
  public boolean isInstance(RepositoryItem pItem) {
    // Identity only in this stub; ATG's isInstance also accepts items of sub-descriptors.
    return pItem.getItemDescriptor() == this;
  }

}
