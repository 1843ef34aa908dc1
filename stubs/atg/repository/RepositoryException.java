// Stand-in for the host: the failure of a repository call.
package atg.repository;

/**
 * Thrown when a repository cannot do what it is asked.
 */
public class RepositoryException extends Exception {

  /** @param pMessage what failed */
  public RepositoryException(String pMessage) {
    super(pMessage);
  }

}
