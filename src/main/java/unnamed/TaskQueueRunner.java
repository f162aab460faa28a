/*
 * Runs a task queue's tasks one after another on the calling thread. run sends kind 26 to
 * drainTasks and ignores any other kind. drainTasks takes each task from the queue, runs it under
 * the task's name, then reports it back to the queue before asking for the next one. Every read or
 * change of the queue's task state happens while holding the queue's lock, but each task runs
 * outside that lock.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * OkHttp's task runner loop: it runs a queue's tasks on this thread, each under its own thread
 * name, until the queue has none (kind 26). It stood in TaskRunner4, where the compiler had merged
 * it; nothing in the app posts it. It needs the library's task queue, task and log classes, so
 * this file stays out of the build (README).
 */
public final class TaskQueueRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskQueueRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void drainTasks() {
        try {
            TaskQueue queue = (TaskQueue) this.target;
            Task task;
            synchronized (queue) {
                // The active count is raised and the first task is picked within one hold of the
                // queue's lock.
                queue.activeCount++;
                task = queue.nextTask();
            }
            if (task == null) {
                return;
            }
            Thread thread = Thread.currentThread();
            String originalName = thread.getName();
            try {
                while (true) {
                    thread.setName(task.name);
                    Logger logger = ((TaskQueue) this.target).logger;
                    TaskInfo info = task.info;
                    // Timing and log lines happen only when FINE logging is on; startNanos stays
                    // -1 otherwise and is read only when loggable is true.
                    boolean loggable = logger.isLoggable(Level.FINE);
                    long startNanos;
                    if (loggable) {
                        startNanos = System.nanoTime();
                        LogFormatter.log(logger, task, info, "starting");
                    } else {
                        startNanos = -1L;
                    }
                    long delayNanos;
                    try {
                        // The returned value goes to finishTask as the task's delay in
                        // nanoseconds.
                        delayNanos = task.runOnce();
                    } catch (Throwable failure) {
                        if (loggable) {
                            LogFormatter.log(logger, task, info, "failed a run in " + LogFormatter.formatDuration(System.nanoTime() - startNanos));
                        }
                        // The failure is logged with its run time, then reaches the outer handler,
                        // which still reports the task to the queue.
                        throw failure;
                    }
                    if (loggable) {
                        LogFormatter.log(logger, task, info, "finished run in " + LogFormatter.formatDuration(System.nanoTime() - startNanos));
                    }
                    Task next;
                    TaskQueue current = (TaskQueue) this.target;
                    synchronized (current) {
                        // Finishing this task and picking the next share one lock hold; true here
                        // and false on the failure path tell the queue how the run ended.
                        TaskQueue.finishTask(current, task, delayNanos, true);
                        next = current.nextTask();
                    }
                    if (next == null) {
                        return;
                    }
                    task = next;
                }
            } catch (Throwable failure) {
                TaskQueue current = (TaskQueue) this.target;
                synchronized (current) {
                    TaskQueue.finishTask(current, task, -1L, false);
                }
                if (!(failure instanceof InterruptedException)) {
                    throw failure;
                }
                // An interrupt ends draining without propagating, but the thread's interrupt flag
                // is set again so callers can still see it.
                Thread.currentThread().interrupt();
            } finally {
                // Runs on every exit, normal or failed, so the thread never keeps a task's name.
                thread.setName(originalName);
            }
        } catch (Throwable undeclared) {
            // Checked throwables leave this void method unwrapped: the cast to T is erased at run
            // time, so the original throwable is thrown as it is.
            throw sneakyThrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 26:
                drainTasks();
                return;
        }
    }
}
