package unnamed;

import java.util.Iterator;

/**
 * Iterator over linked nodes in either direction. Its pointers are moved
 * off a node through {@link #visit(LinkedNode)}.
 *
 * @see Visitor
 * @see LinkedNode
 */
public final class TreeNodeIterator extends Visitor implements Iterator
{
	public LinkedNode nextNode;
	public LinkedNode currentNode;

	public final int direction;

	/**
	 * Constructs an iterator over linked nodes.
	 *
	 * @param current the node returned next
	 * @param next the node at which the iteration ends
	 * @param direction 0 to follow the next links, otherwise the previous links
	 */
	public TreeNodeIterator(LinkedNode current, LinkedNode next, int direction) {
		this.direction = direction;
		this.nextNode = next;
		this.currentNode = current;
	}

	/**
	 * Moves the iterator's pointers off the given node
	 *
	 * @param node the node
	 */
	@Override
	public final void visit(LinkedNode node) {
		// When both pointers are on the visited node, both are cleared, ending the iteration.
		if(this.nextNode==node&&node==this.currentNode) {
			this.currentNode = (this.nextNode = null);
		}
		if(this.nextNode==node) {
			LinkedNode next;
			switch(this.direction) {
			case 0: {
				// The end node steps against the iteration direction, so iteration still stops at
				// the node before the visited one.
				next = this.nextNode.previous;
				break;
			}
			default: {
				next = this.nextNode.next;
				break;
			}
			}
			this.nextNode = next;
		}
		if(this.currentNode==node) {
			// The current node moves to its successor, unless it was also the end or no end
			// remains.
			this.currentNode = ((this.currentNode==this.nextNode || this.nextNode==null) ? null : this.nextOf(this.currentNode));
		}
	}

	/**
	 * Gets the node following the given one in the iteration direction
	 *
	 * @param node the node
	 * @return the following node
	 */
	public final LinkedNode nextOf(LinkedNode node) {
		switch(this.direction) {
		case 0: {
			return node.next;
		}
		default: {
			return node.previous;
		}
		}
	}

	/**
	 * Checks if another node follows in the iteration
	 *
	 * @return true if there is a next node, false otherwise
	 */
	@Override
	public final boolean hasNext() {
		return this.currentNode!=null;
	}

	/**
	 * Returns the current node and moves the iteration on
	 *
	 * @return the next node in the iteration
	 */
	@Override
	public final Object next() {
		LinkedNode currentNode = this.currentNode;
		// The end node is itself returned: from A to C over A, B, C, the iterator yields A, B, C.
		// Call only while hasNext() is true.
		this.currentNode = ((this.currentNode==this.nextNode || this.nextNode==null) ? null : this.nextOf(this.currentNode));
		return currentNode;
	}
}
