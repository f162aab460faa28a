/*
 * Stores a context as an immutable chain, in which each node holds one element and a left part
 * that is another node or, at the end, a single element. Lookup, removal and equality walk from
 * the outermost element inward, while fold visits the leftmost element first. plus merges another
 * context by folding it into this one.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {
    public final CoroutineContext left;
    public final ContextElement element;

    /**
     * Both arguments must be non-null; getClass() throws NullPointerException otherwise.
     */
    public CombinedContext(CoroutineContext left, ContextElement element) {
        left.getClass();
        element.getClass();
        this.left = left;
        this.element = element;
    }

    @Override
    public final boolean equals(Object object) {
        // Two contexts are equal when they hold the same number of elements and the other returns
        // each of this one's elements for its key, whatever the order. Each count starts at 2 for
        // a node's element plus its leftmost end.
        if (this != object) {
            if (object instanceof CombinedContext) {
                int count;
                CombinedContext other;
                CombinedContext cur;
                other = (CombinedContext) object;
                cur = other;
                count = 2;
                while (true) {
                    if (cur.left instanceof CombinedContext) {
                        cur = (CombinedContext) cur.left;
                    } else {
                        cur = null;
                    }

                    if (cur == null) {
                        break;
                    }
                    ++count;
                }
                cur = this;
                int i = 2;
                while (true) {
                    if (cur.left instanceof CombinedContext) {
                        cur = (CombinedContext) cur.left;
                    } else {
                        cur = null;
                    }

                    if (cur == null) {
                        break;
                    }
                    ++i;
                }

                if (count != i) {
                    return false;
                }

                cur = this;

                while (true) {
                    ContextElement next = cur.element;

                    if (!ArrayUtil.areEqual(other.get(next.getKey()), next)) {
                        break;
                    }
                    CoroutineContext leftN = cur.left;
                    if (!(leftN instanceof CombinedContext)) {
                        // The leftmost end is treated as an element and checked like the rest.
                        leftN.getClass();
                        next = (ContextElement) leftN;
                        return ArrayUtil.areEqual(other.get(next.getKey()), next);
                    }
                    cur = (CombinedContext) leftN;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        // Folds the left part first, so for left A and element B the operation combines B after A.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        context.getClass();

        if (context == EmptyContext.INSTANCE) {
            return this;
        }
        return (CoroutineContext) context.fold(this, new ModeFunction(1));
    }

    @Override
    public final int hashCode() {
        return left.hashCode() + element.hashCode();
    }

    @Override
    public final ContextElement get(ContextKey key) {
        CombinedContext cur = this;

        key.getClass();

        // Checks each node's element from the outside inward and ends with the leftmost part's own
        // get.
        do {
            ContextElement element = cur.element.get(key);

            if (element != null) {
                return element;
            }

            CoroutineContext next = cur.left;
            if (!(next instanceof CombinedContext)) {
                return next.get(key);
            }
            cur = (CombinedContext) next;
        } while (true);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        key.getClass();

        CoroutineContext next;
        ContextElement element = this.element;
        ContextElement elem = element.get(key);

        // A matching element is dropped by returning the left part. Otherwise the key is removed
        // from the left part: this same object comes back when nothing changed, and only the
        // element when the left part became empty.
        if (elem != null) {
            return left;
        }

        next = left.minusKey(key);
        if (next == left) {
            return this;
        }
        if (next == EmptyContext.INSTANCE) {
            return element;
        }

        return new CombinedContext(next, element);
    }

    @Override
    public final String toString() {
        return "[" + (String) fold("", new ModeFunction(0)) + "]";
    }
}
