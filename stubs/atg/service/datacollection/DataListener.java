// Stand-in for the host: a receiver of data items.
package atg.service.datacollection;

/**
 * Receives data items.
 */
public interface DataListener {

  /** @param pDataItem the data item */
  void addDataItem(Object pDataItem);

}
