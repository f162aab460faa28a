/*
 * Ties a Queue2 result to a task scheduled at construction, which is given this wrapper. Delay
 * queries and ordering are delegated to that scheduled future.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureWrapper extends Queue2 implements ScheduledFuture {
	public final ScheduledFuture future;

	/**
	 * @param scheduler schedules the task that completes this future
	 */
	public ScheduledFutureWrapper(Scheduler scheduler) {
		this.future = scheduler.schedule(new Adapter2(16, this));
	}

	@Override
	public final void cancel() {
		Future scheduledFuture = this.future;
		Object result = this.result;
		// The cancel may interrupt a running task only when the current result is a ResultState
		// marked cancelled.
		scheduledFuture.cancel(result instanceof ResultState && ((ResultState) result).cancelled);
	}

	@Override
	public final int compareTo(Object o) {
		Delayed delayed = (Delayed) o;
		return future.compareTo(delayed);
	}

	@Override
	public final long getDelay(TimeUnit unit) {
		return future.getDelay(unit);
	}
}
