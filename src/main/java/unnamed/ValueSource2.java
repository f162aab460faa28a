/*
 * Exposes callbacks, a lock, a state and an owner to callers.
 */
package unnamed;

public interface ValueSource2 {
    ChordSource getCallbacks();

    Object getLock();

    Object getState();

    Object getOwner();
}
