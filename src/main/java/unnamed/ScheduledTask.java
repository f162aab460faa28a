/*
 * Schedules a command repeatedly on the owner's executor, wrapped in an ExecutorTask with the
 * given adapter. Mode 0 uses scheduleAtFixedRate with task flag 0, and any other mode uses
 * scheduleWithFixedDelay with flag 2; both use the stored delay, period and unit.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTask implements Scheduler {

	public final int mode;
	public final ExecutorOwner scheduler;
	public final Runnable command;
	public final long initialDelay;
	public final long period;
	public final TimeUnit unit;

	public ScheduledTask(ExecutorOwner owner, Runnable command, long initialDelay, long period, TimeUnit unit, int mode) {
	   this.mode = mode;
	   this.scheduler = owner;
	   this.command = command;
	   this.initialDelay = initialDelay;
	   this.period = period;
	   this.unit = unit;
	}
	
	@Override
	public final ScheduledFuture schedule(Adapter2 adapter) {
	   switch (mode) {
	   case 0:
	      return scheduler.executor.scheduleAtFixedRate(new ExecutorTask(scheduler, command, adapter, 0), initialDelay, period, unit);
	   default:
	      return scheduler.executor.scheduleWithFixedDelay(new ExecutorTask(scheduler, command, adapter, 2), initialDelay, period, unit);
	   }
	}
}
