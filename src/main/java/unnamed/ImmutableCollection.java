/*
 * Base collection where add, addAll, clear, remove, removeAll and retainAll throw
 * UnsupportedOperationException. It builds toArray on copyIntoArray, which subclasses supply along
 * with asList and isPartialView. Stream and spliterator requests go through the _2 variants, and
 * the spliterator is built over this collection itself.
 */
package unnamed;

import java.util.Collection;
import java.util.Spliterators;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Stream;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable, Collection {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(java.util.Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * A subclass that returns a non-null internalArray must also override internalArrayStart and
     * internalArrayEnd, because toArray reads the copy range from them.
     */
    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void forEach(Consumer consumer) {
        super.forEach(consumer);
    }

    /**
     * Null means there is no backing array, and toArray then fills a new array through
     * copyIntoArray.
     */
    public Object[] internalArray() {
        return null;
    }

    @Override
    public Stream parallelStream() {
        return parallelStream_2();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(java.util.Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeIf(Predicate predicate) {
        return super.removeIf(predicate);
    }

    @Override
    public final boolean retainAll(java.util.Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Spliterator spliterator() {
        return spliterator_2();
    }

    @Override
    public Stream stream() {
        return stream_2();
    }

    @Override
    public final Object[] toArray(Object[] other) {
        // Fails with NullPointerException on a null array before any other work.
        other.getClass();
        int size = size();
        int length = other.length;
        // Example: size 3 and a length-1 array. With a backing array, the result is a copy of its
        // start-to-end range, typed like the given array. Without one, a new array of the same
        // component type with 3 slots is made and filled by copyIntoArray.
        if (length < size) {
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                return Arrays.copyOfRange(internalArray, internalArrayStart(), internalArrayEnd(), other.getClass());
            }
            if (length != 0) {
                other = Arrays.copyOf(other, 0);
            }
            other = Arrays.copyOf(other, size);
        } else if (length > size) {
            // Per the Collection.toArray contract, a longer array gets null just after the last
            // element and slots beyond it are left alone; for example, size 2 in a length-5 array
            // sets index 2 to null.
            other[size] = null;
        }
        copyIntoArray(other);
        return other;
    }

    // Variants returning the desugared library's stream and spliterator types
    public Stream parallelStream_2() {
        return super.parallelStream();
    }

    public final Spliterator spliterator_2() {
        // Spliterators.spliterator builds the spliterator from this collection's iterator and
        // size, with a fixed set of characteristic flags.
        return Spliterators.spliterator(this, 1296);
    }

    public Stream stream_2() {
        return super.stream();
    }

    @Override
    public final Object[] toArray() {
        // The shared empty array always takes the resize branch, so callers get a new array or a
        // copy of the backing range, never EMPTY_ARRAY itself unless that copy is empty.
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public Object[] toArray(IntFunction function) {
        return super.toArray(function);
    }

    public abstract int copyIntoArray(Object[] dst);

    public abstract ImmutableList asList();

    public abstract boolean isPartialView();
}
