/*
 * Continuation for awaiting a deferred job: it hands mode 1 and the delegate to its base and, when
 * asked which exception to resume with, reads the awaited job's state before looking at the given
 * job.
 */
package unnamed;

public final class AwaitContinuation extends CancellableContinuationBase {
    public final DeferredJob deferred;

    public AwaitContinuation(DelegateContinuation delegate, DeferredJob deferred) {
        super(1, delegate);
        this.deferred = deferred;
    }

    @Override
    public final String nameString() {
        return "AwaitContinuation";
    }

    // Prefers the awaited job's own failure cause over the parent's cancellation.
    @Override
    public final Throwable getExceptionFrom(Job job) {
        Object state = deferred.getState();
        if (state instanceof ExceptionResult) {
            Throwable cause = ((ExceptionResult) state).toCause();
            if (cause != null) {
                return cause;
            }
        }
        if (state instanceof Failure) {
            return ((Failure) state).exception;
        }
        // Reached when the awaited job's state is neither kind of failure, or when its cause is
        // null.
        return job.getCancellationException();
    }
}
