/*
 * Ties an object to a Session. Its store is taken once from the session in the constructor and
 * stays null when no session is given. release() waits on the bound scope, detaches its handler if
 * there is one, and then marks the object released.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SessionBoundObject extends SessionObjectBase {

    public final l30 store;

    public transient Session session;

    public SessionBoundObject(@Nullable Session session) {
        super(session);
        this.store = session != null ? session.getStore() : null;
    }


    @NonNull
    @Override
    public l30 getStore() {
        return this.store;
    }

    /**
     * Releases the bound session, if any, and marks it as released.
     */
    @Override
    public void release() {
        Session session = this.session;
        // Skips the scope work when no session is bound or the object is bound to itself.
        if (session != null && session != this) {
            StoreElement dispatcher = this.getStore().i(h61.h);
            // The bound session must be a SessionScope, or the cast throws ClassCastException.
            SessionScope sessionScope = (SessionScope) session;
            sessionScope.awaitReuse();
            SessionHandler scopeHandler = sessionScope.getHandler();
            if (scopeHandler != null) {
                scopeHandler.detach();
            }

        }
        // Set on every path, so after release session is never null.
        this.session = ReleasedSession.INSTANCE;
    }

}
