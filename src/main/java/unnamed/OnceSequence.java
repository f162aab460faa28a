package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements SequenceSource {
    public final AtomicReference sequenceRef;

    @Override
    public final Iterator iterator() {
        // getAndSet makes the first caller take the sequence, even across threads; every later
        // call sees null and fails.
        SequenceSource sequence = (SequenceSource) this.sequenceRef.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        Check.throwIllegalState("This sequence can be consumed only once.");
        return null;
    }

    public OnceSequence(SequenceSource sequence) {
        this.sequenceRef = new AtomicReference(sequence);
    }
}
