/*
 * Lets a wrapped sequence be iterated once: iterator() atomically swaps the reference to null, so
 * only the first caller, on any thread, gets an iterator and every later call fails.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements IterableSource {
    public final AtomicReference sequenceRef;

    @Override
    public final Iterator iterator() {
        IterableSource sequence = (IterableSource) this.sequenceRef.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        Check.throwIllegalState("This sequence can be consumed only once.");
        return null;
    }

    public OnceSequence(IterableSource sequence) {
        this.sequenceRef = new AtomicReference(sequence);
    }
}
