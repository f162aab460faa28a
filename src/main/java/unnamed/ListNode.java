package unnamed;

/**
 * A node that carries a fixed key, its precomputed hash and its owning link. It also holds a
 * volatile state that starts as NodeCache.UNSET and is replaced through setState, so each write is
 * visible to threads reading getState.
 */
public class ListNode extends AbstractNode {
	public final Object key;
	public final int hash;
	public final NodeLink owner;
	public volatile Payload state = NodeCache.UNSET;

	@Override
	public final void setState(Payload payload) {
		this.state = payload;
	}

	@Override
	public final Payload getState() {
		return this.state;
	}

	@Override
	public final Object getKey() {
		return this.key;
	}

	@Override
	public final NodeLink getOwner() {
		return this.owner;
	}

	@Override
	public final int getHash() {
		return this.hash;
	}

	public ListNode(Object object, int n, NodeLink nodeLink) {
		this.key = object;
		this.hash = n;
		this.owner = nodeLink;
	}
}
