/*
 * Holds one volatile state value, read through Unsafe at a precomputed field offset and written
 * through an AtomicReferenceFieldUpdater while holding the holder's monitor. A null state is
 * stored as NullSymbol.NULL and mapped back to null on read. The sequence counter lets concurrent
 * writers coalesce their updates.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateHolder extends SlotHolder implements MutableStateHolder {

    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "_state$volatile");

    public static final long STATE_OFFSET;

    static {
        try {
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(
                    StateHolder.class.getDeclaredField("_state$volatile")
            );
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Even while no write is finishing and odd while a writer is in its final loop; other writers
     * add 2 to it meanwhile.
     */
    public int sequence;

    // looked up by name through STATE_UPDATER and STATE_OFFSET
    private volatile Object _state$volatile;

    public StateHolder(Object state) {
        this._state$volatile = state;
    }

    public final Object getState() {
        STATE_UPDATER.getClass();

        long offset = STATE_OFFSET;

        Object result = UnsafeAccess.UNSAFE.getObjectVolatile(this, offset);
        return result != NullSymbol.NULL
                ? result
                : null;
    }

    public final void setState(Object newState) {
        if (newState == null) {
            newState = NullSymbol.NULL;
        }

        // Passing null as expected skips the equality check, so this write is unconditional.
        compareAndSetState(null, newState);
    }

    public final boolean compareAndSetState(Object expected, Object newState) {
        StateHolder flowState = this;
        int curSequence;

        synchronized (flowState) {
            AtomicReferenceFieldUpdater updater = STATE_UPDATER;

            Object oldState = updater.get(this);
            // Because a null expected means any state, a caller that expects a stored null must
            // pass NullSymbol.NULL. If the new value equals the old one, the method returns true
            // without touching sequence.
            if (expected != null && !ArrayUtil.areEqual(oldState, expected)) {
                return false;
            } else if (ArrayUtil.areEqual(oldState, newState)) {
                return true;
            }

            updater.set(this, newState);
            curSequence = this.sequence;
            // An odd sequence means another writer is still finishing. Adding 2 keeps the value
            // odd and makes that writer loop again, so this writer can return at once.
            if ((curSequence & 1) != 0) {
                this.sequence = curSequence + 2;
                return true;
            }

            curSequence += 1;
            this.sequence = curSequence;
        }

        // Example: sequence 0 becomes 1. A second writer meanwhile turns it into 3. This loop sees
        // 3 and adopts it, then on the next pass finds no change and sets 4.
        while (true) {
            synchronized (this) {
                int newSequence = this.sequence;
                if (newSequence == curSequence) {
                    this.sequence = curSequence + 1;
                    return true;
                }
                curSequence = newSequence;
            }
        }

    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
