/*
 * Wraps a Throwable as the cause of a failed result.
 */
package unnamed;

public final class FailedResult {

    static {
        new FailedResult(new FailureException("Failure occurred while trying to finish a future.", 0));
    }

    public final Throwable cause;

    public FailedResult(Throwable throwable) {
        // reading the flag initializes DebugFlags
        boolean enabled = DebugFlags.enabled;
        // getClass throws NullPointerException on null, so cause is never null.
        throwable.getClass();
        cause = throwable;
    }
}
