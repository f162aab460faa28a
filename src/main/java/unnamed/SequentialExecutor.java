/*
 * Runs commands on a delegate executor through one shared runner, queueing them in tasks under the
 * tasks lock. runState starts at 1 and becomes 2 once a wrapped task is queued and the runner is
 * about to be submitted; after a successful handoff it may become 3. In states 3 and 4 a command
 * is only queued, for the runner already handed over to pick up. In the other states it is wrapped
 * and the runner is submitted to the delegate outside the lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {

	public final Executor delegate;
	public final ArrayDeque tasks = new ArrayDeque();
	public int runState;
	public long runSequence;
	public final RunnerTask runner;
	public static final Logger LOG = Logger.getLogger(SequentialExecutor.class.getName());

	public SequentialExecutor(Executor delegate) {
		this.runState = 1;
		this.runSequence = 0L;
		this.runner = new RunnerTask(this);
		ExtremaValue.checkNotNull(delegate);
		this.delegate = delegate;
	}

	@Override
	public final void execute(Runnable command) {
		ExtremaValue.checkNotNull(command);
		TaskWrapper task;
		long runSequenceAtScheduling;
		synchronized (this.tasks) {
			int stateAtScheduling = this.runState;
			if(stateAtScheduling != 4 && stateAtScheduling != 3) {
				// The sequence captured here lets the check after submission tell whether the
				// runner has advanced it since.
				runSequenceAtScheduling = this.runSequence;
				task = new TaskWrapper(command, 1);
				this.tasks.add(task);
				this.runState = 2;
			} else {
				// A runner is already scheduled and will pick the command up
				this.tasks.add(command);
				return;
			}
		}

		try {
			delegate.execute(runner);
		} catch (RuntimeException | Error error) {
			synchronized (this.tasks) {
				int stateAtException = this.runState;
				// The wrapper is taken back only while the state is 1 or 2. A
				// RejectedExecutionException is swallowed when the task could not be removed; any
				// other error, and a rejection whose task was removed, is rethrown.
				boolean removed = (stateAtException == 1 || stateAtException == 2) && this.tasks.removeLastOccurrence(task);
				if(!(error instanceof RejectedExecutionException) || removed) {
					throw error;
				}
				return;
			}
		}

		if(this.runState == 2) {
			synchronized (this.tasks) {
				// The state moves to 3 only if runSequence is unchanged and the state is still 2,
				// so progress a runner has already made is not overwritten.
				if(this.runSequence == runSequenceAtScheduling && this.runState == 2) {
					int newState = 3;
					this.runState = newState;
				}
			}
		}
	}

	@Override
	public String toString() {
		return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.delegate + "}";
	}
}
