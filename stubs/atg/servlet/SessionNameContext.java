// Stand-in for the host: the name context of one session.
package atg.servlet;

import atg.naming.NameContext;

/**
 * Holds the components of one session.
 */
public class SessionNameContext extends NameContext {
}
