/*
 * Walks a chain of LinkedNode objects from a start node, following previous or next links until a
 * null link ends the walk. Removal is not supported.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator2 implements Iterator {

    /** Link to follow: 0 follows the previous link, any other value the next link. */
    public final int forward;
    public LinkedNode current;

    public NodeIterator2(LinkedNode node, int forward) {
        this.forward = forward;
        this.current = node;
    }

    @Override
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            // The node is saved before advancing, so next returns the current node and the
            // following call returns its neighbour. A walk from a lone node yields exactly one
            // element.
            LinkedNode node = this.current;
            this.current = switch (this.forward) {
                case 0 -> this.current.previous;
                default -> this.current.next;
            };
            return node;
        }

        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
