package unnamed;

/**
 * A library's session-handler lookup that the compiler had merged into {@link ToolCatalog}: it
 * reuses the handler a {@link SessionWrapper} holds while that handler is valid and otherwise
 * creates a new one. Nothing in the app calls it.
 */
public final class SessionHandlerResolver {

    private SessionHandlerResolver() {
    }

    // Reuses the handler held by a SessionWrapper when it can be reset, otherwise creates a new one
    public static final SessionHandler resolveWrapper(SessionSource sessionSource) {
        if (!(sessionSource instanceof SessionWrapper)) {
            return new SessionHandler(1, sessionSource);
        }
        SessionHandler session = ((SessionWrapper) sessionSource).getSession();
        if (session != null) {
            if (!session.isValid()) {
                session = null;
            }
            if (session != null) {
                return session;
            }
        }
        return new SessionHandler(2, sessionSource);
    }
}
