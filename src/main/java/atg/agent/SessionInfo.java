/*
 * A per-session component whose only state is a mutable map of named properties, such as the start
 * time stored under "atg.agent.sessionstarttime".
 */
package atg.agent;

import java.util.HashMap;
import java.util.Map;

/**
 * A session scoped component that holds properties of the session it
 * lives in, such as the time the session started.
 */
public class SessionInfo {

  //---------------------------------------------------------------------
  // Property: SessionProperties
  //---------------------------------------------------------------------
  /** The properties of this session, by name */
  Map<String, Object> mSessionProperties = new HashMap<>();

  /** @return Getter for the properties of this session. */
  public Map<String, Object> getSessionProperties() {
    // Returns the live map, so a caller's put changes this session's properties directly.
    return mSessionProperties;
  }

}
