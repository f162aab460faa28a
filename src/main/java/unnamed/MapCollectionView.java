/*
 * Set view over a Collection2 store of keys and values: kind 0 presents entries as Map.Entry
 * objects, and any other kind presents the keys. Lookups go through findKey, which gives an index
 * into valuesArray or a negative number when the key is absent. Removals call checkIsMutable
 * before changing the store. Adding is never supported, while size, isEmpty and clear act on the
 * store the same way for both kinds.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapCollectionView extends AbstractSet implements Set, IteratorMarker {
    public final int kind;
    public final Collection2 backingMap;

    public MapCollectionView(Collection2 col, final int kind) {
        super();
        this.kind = kind;
        this.backingMap = col;
    }

    @Override
    public final boolean add(final Object e) {
        switch (this.kind) {
            // The cast makes a non-entry argument fail with ClassCastException before the
            // unsupported-operation error.
            case 0:
                ((Map.Entry) e).getClass();
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(final Collection c) {
        int i = this.kind;
        // Forces a NullPointerException for a null collection ahead of the unsupported-operation
        // error.
        c.getClass();
        switch (i) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        int i = this.kind;
        switch (i) {
            case 0:
                this.backingMap.clear();
                return;
            default:
                this.backingMap.clear();
        }
    }

    @Override
    public final boolean contains(final Object key) {
        boolean b = false;
        int i = this.kind;
        Collection2 col = this.backingMap;
        switch (i) {
            case 0:
                // An entry is contained only when its key is found and the stored value at that
                // index equals its value by ArrayUtil.areEqual; any non-entry object gives false.
                if (key instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) key;
                    col.getClass();
                    int i2 = col.findKey(entry.getKey());
                    if (i2 >= 0) {
                        Object[] values = col.valuesArray;
                        values.getClass();
                        b = ArrayUtil.areEqual(values[i2], entry.getValue());
                    }
                }
                return b;
            default:
                return col.containsKey(key);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        Collection col;
        switch (this.kind) {
            case 0:
                col = collection;
                col.getClass();
                // Entry checks go to the store in one call; the key view uses AbstractSet's loop,
                // which calls contains for each element.
                return this.backingMap.containsAllEntries(col);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        int i = this.kind;
        Collection2 col = this.backingMap;
        switch (i) {
            case 0:
                return col.isEmpty();
            default:
                return col.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        int i = this.kind;
        Collection2 col = this.backingMap;

        switch (i) {
            case 0:
                col.getClass();
                // Passes 0 for the entry view and 1 for the key view.
                return new ElementIterator(col, 0);
            default:
                col.getClass();
                return new ElementIterator(col, 1);
        }
    }

    @Override
    public final boolean remove(final Object key) {
        int kind = this.kind;
        Collection2 col = this.backingMap;

        boolean b = true;
        switch (kind) {
            case 0:
                if (!(key instanceof Map.Entry)) {
                    return false;
                } else {
                    Map.Entry entry = (Map.Entry) key;
                    col.getClass();
                    // Mutability is checked before the lookup, even when nothing would be removed.
                    col.checkIsMutable();

                    int i = col.findKey(entry.getKey());
                    if (i >= 0) {
                        Object[] values = col.valuesArray;
                        values.getClass();

                        // Both key and value must match: with a store holding a=1, removing the
                        // entry a=2 returns false and changes nothing, while a=1 is removed
                        // through removeAt.
                        if (ArrayUtil.areEqual(values[i], entry.getValue())) {
                            col.removeAt(i);
                            return b;
                        }
                    }

                    return false;
                }
            default:
                col.checkIsMutable();
                // Removing a key returns true only when findKey finds it.
                int i = col.findKey(key);
                if (i < 0) {
                    b = false;
                } else {
                    col.removeAt(i);
                }
                return b;
        }
    }

    @Override
    public final boolean removeAll(final Collection c) {
        int i = this.kind;
        Collection2 col = this.backingMap;
        c.getClass();
        switch (i) {
            case 0:
                col.checkIsMutable();
                // After the mutability check, AbstractSet's removeAll does the work, removing
                // through this view's remove or its iterator depending on which collection is
                // larger.
                return super.removeAll(c);
            default:
                col.checkIsMutable();
                return super.removeAll(c);
        }
    }

    @Override
    public final boolean retainAll(final Collection c) {
        int i = this.kind;
        Collection2 col = this.backingMap;
        c.getClass();
        switch (i) {
            case 0:
                col.checkIsMutable();
                // After the mutability check, AbstractCollection's retainAll drops rejected
                // elements through this view's iterator.
                return super.retainAll(c);
            default:
                col.checkIsMutable();
                return super.retainAll(c);
        }
    }

    @Override
    public final int size() {
        int i = this.kind;
        Collection2 col = this.backingMap;

        switch (i) {
            case 0:
                // Both views report the store's length field, since each key has one entry.
                return col.length;
            default:
                return col.length;
        }
    }
}
