// Stand-in for the host: an entry of the data collection logs.
package atg.reporting.datacollection;

/**
 * A log entry with its id.
 */
public class LogEntry {

  /** The id of the entry; may be null */
  Long mId;

  /** @param pId the id of the entry; may be null */
  public LogEntry(Long pId) {
    mId = pId;
  }

}
