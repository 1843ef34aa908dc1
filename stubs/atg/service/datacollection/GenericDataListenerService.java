// Stand-in for the host: a component that sends data items to its data listeners.
package atg.service.datacollection;

import atg.nucleus.GenericService;

/**
 * Sends data items to the data listeners configured on it.
 */
public class GenericDataListenerService extends GenericService {

  //---------------------------------------------------------------------
  // Property: DataListeners
  //---------------------------------------------------------------------
  /** The listeners the data items are sent to, in order */
  DataListener[] mDataListeners;

  /** @param pDataListeners Setter for "dataListeners" property. */
  public void setDataListeners(DataListener[] pDataListeners) {
    mDataListeners = pDataListeners;
  }

  /** @param pDataItem the item handed to each data listener in order */
  public void sendDataItem(Object pDataItem) {
    if (mDataListeners == null) {
      return;
    }
    for (DataListener listener : mDataListeners) {
      listener.addDataItem(pDataItem);
    }
  }

}
