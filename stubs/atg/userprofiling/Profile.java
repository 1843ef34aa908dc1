// Stand-in for the host: the profile of a session's user.
package atg.userprofiling;

import atg.repository.RepositoryItem;

/**
 * The profile of the user of a session, backed by a repository item.
 */
public class Profile {

  /** The repository item of the profile */
  RepositoryItem mDataSource;

  /** @param pDataSource Setter for the repository item of the profile. */
  public void setDataSource(RepositoryItem pDataSource) {
    mDataSource = pDataSource;
  }

  /** @return Getter for the repository item of the profile. */
  public RepositoryItem getDataSource() {
    return mDataSource;
  }

}
