/*
 * Forwards a finished ResultTask to one stored listener on a given Executor. The kind decides
 * which task state is reported: canceled, any completion, failure, or success. onEvent first tests
 * the task's state, then checks under lock that the listener is still set, and only then hands a
 * runnable to the executor; three kinds pass the task in that runnable, while the canceled kind
 * passes only this dispatcher. onReset nulls the listener under the same lock, so events arriving
 * after it schedule nothing.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CallbackDispatcher implements TaskEventListener {

    /* which constructor was used: 0 to 3 in declaration order */
    public final int kind;

    /**
     * Guards every read and write of listener; execute is called after the synchronized block
     * ends, so the lock is not held while the executor takes the runnable.
     */
    public final Object lock;

    public final Executor executor;

    /**
     * Set by the constructor and nulled by onReset; once null, every dispatch path returns without
     * scheduling anything.
     */
    public Object listener;

    public CallbackDispatcher(Executor executor, CanceledListener canceledListener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = canceledListener;
    }

    public CallbackDispatcher(Executor executor, CompleteListener completeListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = completeListener;
    }

    public CallbackDispatcher(Executor executor, FailureListener failureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = failureListener;
    }

    public CallbackDispatcher(Executor executor, SuccessListener successListener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = successListener;
    }

    /**
     * Schedules only for canceled tasks; the runnable gets just the dispatcher, not the task.
     */
    private final void dispatchCanceled(ResultTask task) {
        if (task.isCanceled()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new IndexedRunnable(11, this));
        }
    }

    private final void dispatchComplete(ResultTask task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new IndexedArgsRunnable(24, this, task, false));
    }

    /**
     * Failure here means neither successful nor canceled, so a canceled task is not reported
     * through this path.
     */
    private final void dispatchFailure(ResultTask task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new IndexedArgsRunnable(25, this, task, false));
        }
    }

    private final void clearOnFinish() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    private final void clearOnCancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    private final void clearOnError() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    /**
     * Routes by kind: 0 canceled only, 1 any completion, 2 failure only, 3 success only.
     */
    @Override
    public final void onEvent(ResultTask task) {
        switch (this.kind) {
            case 0:
                dispatchCanceled(task);
                break;
            case 1:
                dispatchComplete(task);
                break;
            case 2:
                dispatchFailure(task);
                break;
            default:
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new IndexedArgsRunnable(26, this, task, false));
                    return;
                }
                return;
        }
    }

    /**
     * All four branches end the same way: the listener becomes null, so later onEvent calls do
     * nothing.
     */
    @Override
    public final void onReset() {
        switch (this.kind) {
            case 0:
                clearOnFinish();
                return;
            case 1:
                clearOnCancel();
                return;
            case 2:
                clearOnError();
                return;
            default:
                synchronized (this.lock) {
                    this.listener = null;
                    return;
                }
        }
    }
}
