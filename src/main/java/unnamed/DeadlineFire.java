package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * The deadline runnable of a future with a timeout (Guava's TimeoutFuture.Fire): when it runs,
 * it cancels the delegate future if it is still pending, or fails the timed future with a
 * timeout. Its body stood in TaskRunnable2 as task 10, where the compiler had merged it; nothing
 * in the app calls it. The future classes are the library's own internals, so this file stays
 * out of the build (README).
 */
public final class DeadlineFire implements Runnable {
    public final int taskId;
    public Object payload;

	/**
	 * taskId 10 with a null payload, so run() returns without doing anything until a payload is
	 * assigned.
	 */
	public DeadlineFire() {
		super();
		taskId = 10;
	}

	@Override
	public final void run() {
				DeadlineFuture deadlineFuture = (DeadlineFuture)this.payload;
				if (deadlineFuture != null) {
					PendingFuture pendingFuture = deadlineFuture.delegate;
					if (pendingFuture != null) {
						// The payload is cleared so a second run does nothing and the future is
						// not kept alive.
						this.payload = null;
						// If the delegate finished, its outcome is copied. Otherwise this run is
						// the timeout.
						if (pendingFuture.isDone()) {
							Object object = deadlineFuture.value;
							if (object == null) {
								if (pendingFuture.isDone()) {
									Object object2 = DeadlineFuture.getDoneValue(pendingFuture);
									// The compare-and-set succeeds only from null, so a value
									// already stored wins.
									if (AbstractFutureBase.ATOMIC.compareAndSetValue(deadlineFuture, null, object2)) {
										DeadlineFuture.complete(deadlineFuture);
									}
									return;
								}
								// Reached only if the delegate was not done at the second check.
								SetFutureListener object3 = new SetFutureListener(deadlineFuture, pendingFuture);
								if (AbstractFutureBase.ATOMIC.compareAndSetValue(deadlineFuture, null, object3)) {
									try {
										pendingFuture.addListener(object3, DirectExecutor.INSTANCE);
									} catch (Throwable throwable) {
										FailureValue object2;
										try {
											object2 = new FailureValue(throwable);
										} catch (Exception exception) {
											object2 = FailureValue.FALLBACK;
										} catch (Error error) {
											object2 = FailureValue.FALLBACK;
										}
										AbstractFutureBase.ATOMIC.compareAndSetValue(deadlineFuture, object3, object2);
									}
									return;
								}
								object = deadlineFuture.value;
							}
							// A cancellation of the outer future is passed on to the delegate.
							if (object instanceof CancelledValue) {
								pendingFuture.cancel(((CancelledValue)object).interrupt);
							}
						} else {
							try {
								Delayed timer = deadlineFuture.timer;
								deadlineFuture.timer = null;
								String string2 = "Timed out";
								String string3;
								try {
									if (timer != null) {
										long l = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
										// Lateness over 10 ms is added to the message. For
										// example, a delay of -25 gives "delayed by 25 ms".
										if (l > 10L) {
											string2 = "Timed out (timeout delayed by " + l + " ms after scheduled time)";
										}
									}
									string3 = string2 + ": " + pendingFuture.toString();
								} catch (Throwable throwable) {
									FailureValue failure = new FailureValue(new FutureTimeoutException(string2));
									if (AbstractFutureBase.ATOMIC.compareAndSetValue(deadlineFuture, null, failure)) {
										DeadlineFuture.complete(deadlineFuture);
									}
									throw throwable;
								}
								FailureValue failure = new FailureValue(new FutureTimeoutException(string3));
								if (AbstractFutureBase.ATOMIC.compareAndSetValue(deadlineFuture, null, failure)) {
									DeadlineFuture.complete(deadlineFuture);
								}
							}
							finally {
								// On the timeout path the delegate is always cancelled with
								// interruption.
								pendingFuture.cancel(true);
							}
						}
					}
				}
				return;
	}
}
