/*
 * Walks the keys and values of an ArrayMapData through one reused entry object. The class is its
 * own Iterable and iterator returns itself, so each instance allows only a single pass.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayMapIterator2 extends ArrayMapIterator implements Iterator, Iterable {

    // region const...

    public DrawableCache entry;

    // endregion

    // region impl...

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Iterator iterator() {
        return this;
    }

    /**
     * Each call overwrites the key and value of the same entry, so a caller must read them before
     * calling again. Past the end, IterationErrors.throwNoSuchElement is called instead.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            DrawableCache entry2 = this.entry;
            ArrayMapData data = (ArrayMapData) this.map;
            Object[] keys = data.keys;
            int index = this.nextIndex;
            entry2.key = keys[index];
            entry2.value = data.values[index];
            this.lastIndex = index;
            advanceToNext();
            return entry2;
        }
        IterationErrors.throwNoSuchElement();
        return null;
    }

    // endregion

    // region const...

    public ArrayMapIterator2(ArrayMapData data) {
        super(data);
        this.entry = new DrawableCache(this);
    }

    // endregion
}
