// Stand-in for the host: a DataListener that collects data items.
package atg.service.datacollection;

/**
 * A DataListener that collects data items until they are flushed.
 */
public interface DataCollector extends DataListener {

  /** Hands on the items collected so far. */
  void flush();

}
