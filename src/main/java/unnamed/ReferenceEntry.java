/*
 * Weak-keyed entry that carries the links for two separate doubly linked queues, one in access
 * order and one in write order, plus the time of the last access. Each accessor only reads or
 * stores its own field and relinks nothing. accessTime is volatile so a time stored by one thread
 * is visible to others reading it without a lock.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

/**
 * Weak entry linked into access and write queues
 */
public final class ReferenceEntry extends BaseWeakEntry {
	public volatile long accessTime;

	public NodeLink nextAccess;
	public NodeLink previousAccess;

	public NodeLink nextWrite;
	public NodeLink previousWrite;

	@Override
	public final void setAccessTime(long time) {
		this.accessTime = time;
	}

	@Override
	public final NodeLink getNextAccess() {
		return this.nextAccess;
	}

	@Override
	public final NodeLink getPreviousAccess() {
		return this.previousAccess;
	}

	@Override
	public final long getAccessTime() {
		return this.accessTime;
	}

	@Override
	public final void setNextWrite(NodeLink next) {
		this.nextWrite = next;
	}

	@Override
	public final void setPreviousWrite(NodeLink previous) {
		this.previousWrite = previous;
	}

	@Override
	public final void setPreviousAccess(NodeLink previous) {
		this.previousAccess = previous;
	}

	@Override
	public final void setNextAccess(NodeLink next) {
		this.nextAccess = next;
	}

	@Override
	public final NodeLink getNextWrite() {
		return this.nextWrite;
	}

	@Override
	public final NodeLink getPreviousWrite() {
		return this.previousWrite;
	}

	public ReferenceEntry(ReferenceQueue referenceQueue, Object key, int hashCode, NodeLink next) {
		// Queue, key, hash and next entry are handed unchanged to the base entry.
		super(referenceQueue, key, hashCode, next);
	}
}
