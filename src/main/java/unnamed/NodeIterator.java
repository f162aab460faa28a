/*
 * Walks a doubly linked chain from the owner node's first field along next pointers, yielding each
 * node. remove() unlinks the node that next() returned last, repairs its neighbours' links and
 * lowers the owner's count.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates over the linked nodes of a list and supports removing the node returned last.
 */
public final class NodeIterator implements Iterator, Iterable {
	public LinkedNode lastReturned;
	public final LinkedNode list;
	public LinkedNode next;

	public NodeIterator(LinkedNode list) {
		this.list = list;
		this.next = list.first;
	}

	@Override
	public final boolean hasNext() {
		return this.next != null;
	}

	@Override
	public final Iterator iterator() {
		return this;
	}

	@Override
	public final Object next() {
		// The field is advanced before returning, so it already points past a node that is later
		// removed and iteration continues normally.
		LinkedNode current = this.next;
		this.lastReturned = current;
		if (current != null) {
			this.next = current.next;
			return current;
		} else {
			ThrowHelper.throwNoSuchElement();
			return null;
		}
	}

	@Override
	public final void remove() {
		LinkedNode removed = this.lastReturned;
		LinkedNode previous = removed.previous;
		LinkedNode following = removed.next;
		LinkedNode owner = this.list;
		// A node with no predecessor is the head: removing A from A-B-C makes B first and clears
		// its previous link.
		if (previous == null) {
			owner.first = following;
			if (following != null) {
				following.previous = null;
			}
		} else {
			previous.next = following;
			LinkedNode after = removed.next;
			if (after != null) {
				after.previous = previous;
			}
		}
		// Count drops by exactly one per call.
		owner.count--;
	}
}
