// Stand-in for the host: the base of the components that Nucleus holds,
// giving their logging and the Nucleus they live in.
package atg.nucleus;

/**
 * A component of Nucleus. Errors are logged and debug messages are not,
 * as the host's defaults are.
 */
public class GenericService {

  /** The Nucleus this component lives in; set when Nucleus holds it */
  Nucleus mNucleus;

  /** @return the Nucleus this component lives in */
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /** @return whether errors are logged */
  public boolean isLoggingError() {
    // Always true in this stub, while ATG's GenericService reads a settable loggingError property.
    return true;
  }

  /** @return whether debug messages are logged */
  public boolean isLoggingDebug() {
    return false;
  }

  /** @param pMessage the error to print */
  public void logError(String pMessage) {
    System.err.println("**** Error\t" + getClass().getName() + "\t" + pMessage);
  }

  /** @param pMessage the debug message to print */
  public void logDebug(String pMessage) {
    System.out.println("**** debug\t" + getClass().getName() + "\t" + pMessage);
  }

}
