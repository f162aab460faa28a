/*
 * Wraps a source spliterator and passes on only the elements that the inherited permit checks
 * allow. tryAdvance hands out one element at a time, and forEachRemaining works through buffered
 * chunks. The class is also its own Consumer: tryAdvance passes itself to the source, so accept
 * parks each element in f. That element reaches the caller only after a(1) returns 1. b builds a
 * new instance over the given spliterator with this one as its parent.
 */
package j$.util.stream;

import java.util.Objects;
import j$.util.Spliterator;
import j$.util.function.Consumer$_CC;

import java.util.Comparator;
import java.util.function.Consumer;

public final class z7 extends b8 implements Spliterator, Consumer {
    /**
     * Holds the element most recently pushed in by the source during tryAdvance, until it is
     * handed on or replaced by the next one.
     */
    public Object f;

    @Override
    public void accept(Object obj) {
        this.f = obj;
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }

    @Override
    public Spliterator b(Spliterator spliterator) {
        return new z7(spliterator, this);
    }

    @Override
    public void forEachRemaining(Consumer consumer) {
        Objects.requireNonNull(consumer);
        g7 buffer = null;
        Spliterator spliterator;
        while (true) {
            // Each round asks f() for a permit. NO_MORE ends the traversal, and MAYBE_MORE means
            // elements are counted and checked in chunks. Any other permit breaks out, so the rest
            // of the source goes straight to the consumer.
            a8 permit = f();
            if (permit == a8.NO_MORE) {
                return;
            }
            spliterator = this.a_2;
            if (permit != a8.MAYBE_MORE) {
                break;
            }
            int i = 0;
            int chunkSize = this.c;
            // The buffer is made once with room for c elements and is reused on later rounds,
            // which reset its a_2 to zero.
            if (buffer == null) {
                buffer = new g7(chunkSize);
            } else {
                buffer.a_2 = 0;
            }
            long count = 0;
            // Pulls up to c elements into the buffer. With c = 4 and ten source elements, the
            // rounds take 4, 4 and then 2.
            while (spliterator.tryAdvance(buffer)) {
                count++;
                if (count >= ((long) chunkSize)) {
                    break;
                }
            }
            // An empty pull means the source has nothing left.
            if (count == 0) {
                return;
            }
            // Only the first a(count) buffered elements are forwarded, in order, and the next
            // round overwrites the rest of the chunk.
            long permitted = a(count);
            while (i < permitted) {
                consumer.accept(buffer.b[i]);
                i++;
            }
        }
        spliterator.forEachRemaining(consumer);
    }

    @Override
    public Comparator getComparator() {
        throw new IllegalStateException();
    }

    @Override
    public long getExactSizeIfKnown() {
        return j$.com.android.tools.r8.a.m(this);
    }

    @Override
    public boolean hasCharacteristics(int i) {
        return j$.com.android.tools.r8.a.o(this, i);
    }

    @Override
    public boolean tryAdvance(Consumer consumer) {
        Objects.requireNonNull(consumer);
        // Loops because a pulled element can be refused. When a(1) is not 1, the element is not
        // delivered and the next source element is tried.
        while (f() != a8.NO_MORE) {
            if (!this.a_2.tryAdvance(this)) {
                return false;
            }
            if (a(1) == 1) {
                consumer.accept(this.f);
                // Clears the parked element so f does not keep a reference after it is handed out.
                this.f = null;
                return true;
            }
        }
        return false;
    }

    public z7(Spliterator spliterator, long skip, long limit) {
        super(spliterator, skip, limit);
    }

    public z7(Spliterator spliterator, b8 parent) {
        super(spliterator, parent);
    }
}
