/*
 * Linked waiter node; the no-argument constructor stores the calling thread through the queue's
 * updater.
 */
package unnamed;

public final class Waiter {

	public static final Waiter SENTINEL = new Waiter(0);
	public volatile Thread thread;
	public volatile Waiter next;

	public Waiter(int ignored) {

	}

	public Waiter() {
		Queue2.UPDATER.set(this, Thread.currentThread());
	}
}
