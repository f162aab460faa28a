/*
 * Inverts a wrapped comparator by swapping the two arguments it receives. Reversing again returns
 * the wrapped comparator instead of nesting another wrapper. Two reversers are equal when their
 * wrapped comparators are equal, the hash is the negated wrapped hash, and the text is the wrapped
 * text followed by ".reverse()".
 */
package unnamed;

import java.io.Serializable;

public final class ReverseComparator<E> extends Comparator2<E> implements Serializable {
    public final Comparator2<E> forwardComparator;

    public ReverseComparator(Comparator2<E> comparator2) {
        super(0);
        this.forwardComparator = comparator2;
    }

    @Override
    public final Comparator2<E> reverse2() {
        return this.forwardComparator;
    }

    @Override
    public final int compare(E e, E e2) {
        return this.forwardComparator.compare(e2, e);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReverseComparator) {
            return this.forwardComparator.equals(((ReverseComparator) obj).forwardComparator);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -this.forwardComparator.hashCode();
    }

    @Override
    public final String toString() {
        return this.forwardComparator.toString().concat(".reverse()");
    }
}
