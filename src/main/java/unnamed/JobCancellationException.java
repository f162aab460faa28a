/*
 * Cancellation exception that carries the job it refers to. It compares by message, job and cause,
 * and it records no stack trace.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    /**
     * Transient, so the job is left out if the exception is serialized.
     */
    public final transient Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            return (obj instanceof JobCancellationException) && ArrayUtil.areEqual(((JobCancellationException) obj).getMessage(), getMessage()) && ArrayUtil.areEqual(((JobCancellationException) obj).job, this.job) && ArrayUtil.areEqual(((JobCancellationException) obj).getCause(), getCause());
        }
        return true;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Stores an empty stack trace instead of walking the call stack, which keeps creating
        // these exceptions cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null message and job, or it throws NullPointerException; a null cause counts
        // as 0.
        int hashCode = getMessage().hashCode();
        int hashCode2 = this.job.hashCode() + (hashCode * 31);
        Throwable cause = getCause();
        return (hashCode2 * 31) + (cause != null ? cause.hashCode() : 0);
    }

    @Override // java.lang.Throwable
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
