/*
 * Picks an iterator by kind: 0 asks the source Iterable, 1 builds a ChainedIterator over this
 * wrapper, and any other kind returns the source itself, so that iterator is shared across calls.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements IterableSource {
    public final int kind;
    public final Object source;

    public IterableWrapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return ((Iterable) source).iterator();
            case 1:
                return new ChainedIterator(this);
            default:
                return (Iterator) source;
        }
    }
}
