package atg.agent.events;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.agent.SessionInfo;
import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;
import atg.naming.NameContextBindingListener;
import atg.naming.NameContextPreBindingListener;
import atg.nucleus.GenericService;
import atg.nucleus.NucleusNameResolver;
import atg.nucleus.naming.ComponentName;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.servlet.SessionNameContext;
import atg.servlet.sessiontracking.SessionDataService;
import atg.userprofiling.Profile;

/**
 * Detects when a user session ends. When a session is about to be unbound
 * and its profile is a persistent internal user, a session end event is
 * sent through the AgentMessagingTools.
 */
public class AgentSessionEndListener extends GenericService  
                                     implements NameContextPreBindingListener,
                                                NameContextBindingListener
 {

  //---------------------------------------------------------------------
  // Static variables
  //---------------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/Agent/version/10.0.3/src/classes/atg/agent/events/AgentSessionEndListener.java#2 $$Change: 651448 $";


  /** ComponentName object pointing to the Profile component name. */
  ComponentName mProfileComponentName = null;

  /** ComponentName object pointing to the sessionInfo component. */
  ComponentName mSessionInfoComponentName = null;

  //---------------------------------------------------------------------
  // Property: Enabled
  //---------------------------------------------------------------------
  /** Property that controls whether or not component is enabled. When
   *  disabled, binding events are ignored and no session end events
   *  are sent. */
  boolean mEnabled;
  
  /** @param pEnabled Setter for "enabled" property. */
  public void setEnabled(boolean pEnabled) {
    // The field defaults to false, so the listener records no start times and sends no events
    // until it is explicitly enabled.
    mEnabled = pEnabled;
  }

  /** @return Getter for "enabled" property. */
  public boolean isEnabled() {
    return mEnabled;
  }
  

  //---------------------------------------------------------------------
  // Property: AgentMessagingTools
  //---------------------------------------------------------------------
  /** A reference to an AgentMessagingTools object. */
  AgentMessagingTools mAgentMessagingTools;
  
  /** @param pAgentMessagingTools Setter for AgentMessagingTools reference. */
  public void setAgentMessagingTools(AgentMessagingTools pAgentMessagingTools) {
    mAgentMessagingTools = pAgentMessagingTools;
  }

  /** @return The AgentMessagingTools reference. */
  public AgentMessagingTools getAgentMessagingTools() {
    return mAgentMessagingTools;
  }
  

  //---------------------------------------------------------------------
  // Property: AgentItemDescriptorName
  //---------------------------------------------------------------------
  /**  A field containing the item descriptor naming convention associated with 
   *  Agent users. */
  String mAgentItemDescriptorName;

  /** @param pAgentItemDescriptorName Setter for mAgentItemDescriptorName. */
  public void setAgentItemDescriptorName(String pAgentItemDescriptorName) {
    mAgentItemDescriptorName = pAgentItemDescriptorName;
  }

  /** @return The AgentItemDescriptorName. */
  public String getAgentItemDescriptorName() {
    return mAgentItemDescriptorName;
  }
  

  //---------------------------------------------------------------------
  // Property: InternalUserItemDescriptorName
  //---------------------------------------------------------------------
  /**  A field containing the item descriptor naming convention associated with 
   *  Internal users. */
  String mInternalUserItemDescriptorName = "user";

  /** @return Getter for mInternalUserItemDescriptorName. */
  public String getInternalUserItemDescriptorName() {
    return mInternalUserItemDescriptorName;
  }


  /** @param pInternalUserItemDescriptorName Setter for mInternalUserItemDescriptorName. */
  public void setInternalUserItemDescriptorName(String pInternalUserItemDescriptorName) {
    mInternalUserItemDescriptorName = pInternalUserItemDescriptorName;
  }
  


  //---------------------------------------------------------------------
  // Property: ProfileRepository
  //---------------------------------------------------------------------
  /** This repository should be the repository which contains the data
   * associated with the user's Profile.
   */
  Repository mProfileRepository;


  /** @param pProfileRepository Setter for mProfileRepository. */
  public void setProfileRepository(Repository pProfileRepository) {
    mProfileRepository = pProfileRepository;
  }
  
  /** @return Getter for mProfileRepository. */
  public Repository getProfileRepository() {
    return mProfileRepository;
  }
  


  //---------------------------------------------------------------------
  // Property: ProfilePath
  //---------------------------------------------------------------------
  /** Holds the path to the profile component in the session. The profile's
   *  repository item identifies the user whose session end is reported.
   */
  String mProfilePath;
  /** @param pValue Setter for Profile Path property. */
  public void setProfilePath(String pValue) {
    mProfilePath = pValue;
    // A null path clears the component name, so nameContextElementPreUnbound finds no profile and
    // never sends an event.
    if(mProfilePath != null) {
      // Create ComponentName object for the profile component name.
      mProfileComponentName = ComponentName.getComponentName(mProfilePath);
    } else {
      mProfileComponentName = null;
    }
  } // End: setProfilePath
  
  /** @return Getter for ProfilePath property. */
  public String getProfilePath() {
    return mProfilePath;
  }


  //---------------------------------------------------------------------
  // Property: SessionInfoPath
  //---------------------------------------------------------------------
  /**  Holds the path to a session scoped component that holds the sessionInfo. */
  String mSessionInfoPath;
  /** @param pValue Setter for SessionInfoPath-based component
   * property. */
  public void setSessionInfoPath(String pValue) {
    mSessionInfoPath = pValue;
    // A null path clears the component name, so getSessionInfoComponent returns null and no start
    // time is recorded or read.
    if(mSessionInfoPath != null) {
      // Create ComponentName object for the session info component name.
      mSessionInfoComponentName = ComponentName.getComponentName(mSessionInfoPath);
    } else {
      mSessionInfoComponentName = null;
    }
  } // End: setSessionInfoPath
  
  /** @return Getter for SessionInfoPath-based component property. */
  public String getSessionInfoPath() {
    return mSessionInfoPath;
  }

  /**  This method resolves the sessionInfo path in the current session
   *   to an instance of SessionInfo.  This method can be used to either
   *   get an existing SessionInfo object or create one (or fail).  
 */
  private SessionInfo getSessionInfoComponent(NameContext pNc, boolean pCreate) {
    // Returns null when no session info path is set. Callers treat that as "no session info":
    // binding records nothing and unbinding sends nothing.
    if(mSessionInfoComponentName != null) {        
      // resolve the session component name locally.
      NucleusNameResolver resolver = getNameResolverWithNucleusRoot(pNc,pCreate);
      // Scopes resolution to the session, so the component found is the one held in pNc, the
      // context passed in. The resolver's root is Nucleus, not that session.
      resolver.setScopeName("session", true);
      // Whatever is resolved at this path is cast to SessionInfo, so a component of another class
      // there throws ClassCastException.
      return (SessionInfo) resolver.resolveName(mSessionInfoComponentName);
    }
    return null;
  }

  //---------------------------------------------------------------------
  // Implementations of NameContextBindingListener
  //---------------------------------------------------------------------

  /** When a session name context is bound, records the session start time
   *  in the properties of the session's SessionInfo component.
   */
  public void nameContextElementBound(NameContextBindingEvent pEvent) {
    // If the listener is disabled at bind time, no start time is stored, so that session's end
    // event is never sent even if the listener is enabled later.
    if(!isEnabled()) {
      return;
    }
    Object element  = pEvent.getElement();
    // Only SessionNameContext elements get a start time; other bound elements are ignored.
    if(element instanceof SessionNameContext) {
      NameContext nc = (NameContext)element;    
      // Uses create=true so the component exists from the start of the session. Unbinding resolves
      // it with create=false and relies on it already being there.
      SessionInfo sessionInfo = getSessionInfoComponent(nc,true);
      // The property key written below must match the one read in nameContextElementPreUnbound;
      // otherwise SessionNameContext sessions never produce an end event.
      if (sessionInfo != null) {
        if(isLoggingDebug()) {
          logDebug("SessionInfo located in this session:" + sessionInfo);
        }
        // Set the session start time as a property in the sessionInfo props.
        sessionInfo.getSessionProperties().put("atg.agent.sessionstarttime",
                                               new Long(System.currentTimeMillis()));
      }      
    }
  } // End: nameContextElementBound()


  /** Method required by interface definition that is NOOP'ed for this class. */
  public void nameContextElementUnBound(NameContextBindingEvent pEvent) {

  } // End:nameContextElementUnBound()

  /** Method required by interface definition that is NOOP'ed for this class. */
  public void nameContextElementPreBound(NameContextBindingEvent pEvent) {

  } // End:nameContextElementPreBound()

  /** Before a session is unbound, sends a session end event if the
   *  session's profile is a persistent internal user.
   */
  public void nameContextElementPreUnbound(NameContextBindingEvent pEvent) {
    // When disabled, no end event is sent, whatever start time was recorded earlier.
    if(!isEnabled()) {
      return;
    }
    Object element = pEvent.getElement();
    // The element must be a NameContext so session components can be resolved from it.
    if(!(element instanceof NameContext)) {
      return;
    }
    NameContext nc = (NameContext)element;
    
    // Holds the user object associated with the session. 
    Profile profile = null;

    // A persistent profile is required to send up the session end event;
    // without a configured profile path nothing is sent.
    // With no profile path, profile stays null and the method returns at the transient check
    // below.
    if(mProfileComponentName != null) {
      // Resolve the profile held in the current session.
      NucleusNameResolver resolver = getNameResolver(nc);
      // The resolver does not create components, so a session without a profile yields null and
      // nothing is sent.
      profile = (Profile)resolver.resolveName(mProfileComponentName);
      if (isLoggingDebug()) {
        logDebug("Profile located in this session:" + profile);
      }
    } 
    // Otherwise, we are not using a profile.

    RepositoryItem profileItem = null;
    if(profile != null) {
      profileItem = profile.getDataSource();
    }
    // A missing data source or a transient (unsaved) profile item ends processing. Only persisted
    // items are reported.
    if((profileItem == null) || (profileItem.isTransient())) {
      return;
    }
    // We have a profile, but is it a kind of internal user ?
    Repository repository = getProfileRepository();
    GSAItemDescriptor descr;
    try {      
      // The profile repository must hand back a GSAItemDescriptor for this name (default "user").
      // A RepositoryException is only logged, and no event is sent.
      descr = (GSAItemDescriptor)
        repository.getItemDescriptor(getInternalUserItemDescriptorName());
    } catch (RepositoryException e) {
      if(isLoggingError()) {
        logError(e.toString());
      }
      // in this case we will have to just exit...
      return;
    }
    // If the profile is not an instance of the internal user item
    // descriptor, then we want nothing more to do with it.
    if(descr.isInstance(profileItem)) {
      // It is a user.
      long sessionstart = 0l;
      String sessionId = null;
      // Obtain information about the current session
      if(element instanceof SessionDataService) {
        // SessionDataService is tested before SessionNameContext. An element that is both uses its
        // own creation time and id, and session info is never consulted.
        SessionDataService sds = (SessionDataService)element;
        // An invalid session sends no event.
        if (sds.isValid()) {
          sessionstart = sds.getCreationTime();
          sessionId = sds.getId();
        } else {
          if(isLoggingDebug()) {
            logDebug("Session is not valid. Bailing out of sending event");
          }
          return;
        }
      } else if (element instanceof SessionNameContext) {
        // In the remaining cases, we have to get the sessioninfo object
        SessionInfo sessionInfo = getSessionInfoComponent(nc,false);
        // Looked up with create=false, so a component that is missing at teardown is not created
        // just to be read.
        if (sessionInfo != null) {
          if (isLoggingDebug()) {
            logDebug("SessionInfo located in this session:" + sessionInfo);
          }
          // Read the session start time from the sessionInfo props.
          Long starttime = (Long)sessionInfo.getSessionProperties().
            get("atg.agent.sessionstarttime");
          // The start time is missing when the component was not there at bind time or the
          // listener was disabled then; no event is sent.
          if(starttime == null) {
            if(isLoggingDebug()) {
              logDebug("No start time in session info object. bypassing send of event");
            }
            return;
          } else {
            sessionstart = starttime.longValue();
            // For SessionNameContext sessions, the session id is the binding name carried by the
            // event.
            sessionId = pEvent.getName();
          }          
        } else {
          // no session info object...but we are in a session name context
          if (isLoggingDebug()) {
            logDebug("SessionInfo couldn't be located. Session event will not be sent");
          }
          return;
        }
      } else {
        if(isLoggingDebug()) {
          logDebug("Could not determine session information required for session end event");
        }
        return;
      }
      
      long duration = 0l;
      // A start of 0 gives a duration of 0 instead of the time since the epoch. Otherwise the
      // duration is in whole seconds, truncated: start 1,000,000 ms and now 1,125,700 ms give 125.
      if(sessionstart > 0l) {
        duration = (System.currentTimeMillis() - sessionstart)/1000l;
      }

      // Get the parent organization associated with the user, if any
      String parentOrgId = null;
      // A null parentOrganization value sends a null organization id; a non-null value must be a
      // RepositoryItem or the cast fails.
      RepositoryItem parentOrg = (RepositoryItem)profileItem
          .getPropertyValue("parentOrganization");
      if (parentOrg != null) {
        parentOrgId = parentOrg.getRepositoryId();
      }

      // At this point, we know that we have a persistent internal user.
      getAgentMessagingTools()
          .sendSessionEndEvent(profileItem.getRepositoryId(),
                               parentOrgId, 
                               sessionId, 
                               sessionstart, 
                               duration);
    }    
  } // End: nameContextElementPreUnbound


  /**
   * Resolves relative to the given context only and never creates missing components.
   */
  protected NucleusNameResolver getNameResolver (NameContext pNameContext) {
    return getNameResolver(pNameContext,false);
  }
  
  protected NucleusNameResolver getNameResolver (NameContext pNameContext, 
                                                 boolean pCreate) {
    // The given context serves as both the root and the session context for resolution.
    return new NucleusNameResolver (getNucleus(), pNameContext, 
                                    pNameContext, pCreate);
  }
  
  protected NucleusNameResolver getNameResolverWithNucleusRoot 
      (NameContext pNameContext, boolean pCreate) {
    // Nucleus is the root, so absolute component paths resolve globally, while session-scoped
    // names resolve in pNameContext.
    return new NucleusNameResolver (getNucleus(), getNucleus(), 
                                    pNameContext, pCreate);
  }

  
} // End: class AgentSessionEndListener
