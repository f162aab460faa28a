/*
 * Reads and writes the list stored in object o under the long key name through FieldMemory.
 * mutableCopyWithCapacity makes sure that slot holds a list that can be appended to, and swaps in
 * a copy when the stored list is unmodifiable or frozen. mergeList and getMutableList build on it,
 * while makeImmutable does the reverse by freezing or wrapping the stored list.
 */
package unnamed;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldSchema extends AbstractListSchema {
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

    /**
     * capacity is room beyond the current size; for example, a frozen list of 3 with capacity 5 is
     * copied with room for 8. Any replacement is written back into o before it is returned.
     */
    public static List mutableCopyWithCapacity(int capacity, long name, Object o) {
        List list = (List)FieldMemory.ACCESSOR.getObject(name, o);
        if(list.isEmpty()) {
            // An empty list is always replaced, keeping its node or copyable kind where it has
            // one.
            List emptyCopy = list instanceof NodeList ? new NodeArrayList(capacity) : list instanceof GrowableList && list instanceof CopyableList ? ((CopyableList)list).copyWithCapacity(capacity) : new ArrayList(capacity);
            FieldMemory.putObject(name, o, emptyCopy);
            return emptyCopy;
        }
        if(ListFieldSchema.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            List arrayCopy = new ArrayList(list.size() + capacity);
            arrayCopy.addAll(list);
            FieldMemory.putObject(name, o, arrayCopy);
            return arrayCopy;
        }
        if(list instanceof UnmodifiableNodeList) {
            NodeArrayList nodeCopy = new NodeArrayList(((UnmodifiableNodeList)list).delegate.size() + capacity);
            nodeCopy.addAll(((UnmodifiableNodeList)list));
            FieldMemory.putObject(name, o, nodeCopy);
            return nodeCopy;
        }
        // Only a frozen list is replaced by a mutable copy; a mutable one is used as it is.
        if(list instanceof GrowableList && list instanceof CopyableList && !((FreezableList)list).mutable) {
            List mutableCopy = ((CopyableList)list).copyWithCapacity(list.size() + capacity);
            FieldMemory.putObject(name, o, mutableCopy);
            return mutableCopy;
        }
        return list;
    }

    @Override
    public final void makeImmutable(long name, Object o) {
        // A NodeList is replaced by its copy, and an already unmodifiable list is left alone. A
        // copyable growable list is frozen in place by clearing its mutable flag, and any other
        // list is wrapped read-only.
        Object value = (List)FieldMemory.ACCESSOR.getObject(name, o);
        if(value instanceof NodeList) {
            value = ((NodeList)value).copy();
        }
        else if(ListFieldSchema.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(value.getClass())) {
            return;
        }
        else if(value instanceof GrowableList && value instanceof CopyableList) {
            FreezableList freezableList = (FreezableList)value;
            if(freezableList.mutable) {
                freezableList.mutable = false;
                return;
            }
            return;
        }
        else {
            value = Collections.unmodifiableList(((List)value));
        }
        FieldMemory.putObject(name, o, value);
    }

    @Override
    public final void mergeList(long name, Object o, Object o1) {
        List other = (List)FieldMemory.ACCESSOR.getObject(name, o1);
        // Passing other.size() as extra capacity lets the target take all of other without
        // growing.
        List mutable = ListFieldSchema.mutableCopyWithCapacity(other.size(), name, o);
        int size = mutable.size();
        int otherSize = other.size();
        // When the target is empty, the slot is set to other itself, sharing that list rather than
        // copying its elements.
        if(size > 0 && otherSize > 0) {
            mutable.addAll(other);
        }
        if(size > 0) {
            other = mutable;
        }
        FieldMemory.putObject(name, o, other);
    }

    @Override
    public final List getMutableList(long name, Object o) {
        // Reserves room for 10 more elements when a copy is needed.
        return ListFieldSchema.mutableCopyWithCapacity(10, name, o);
    }
}
