/*
 * Pairs a cancelled flag with an optional cause, and offers two shared constants for the plain
 * cancelled and not-cancelled cases.
 */
package unnamed;

public final class ResultState {
    public static ResultState NOT_CANCELLED;
    public static ResultState CANCELLED;


    public final boolean cancelled;
    public final Throwable cause;


    public ResultState(Throwable cause, boolean cancelled) {
        this.cancelled = cancelled;
        this.cause = cause;
    }

    static {
        // With DebugFlags.enabled set, both constants stay null, so code reading them must cope
        // with null.
        if (DebugFlags.enabled) {
            NOT_CANCELLED = null;
            CANCELLED = null;
        } else {
            NOT_CANCELLED = new ResultState(null, false);

            CANCELLED =  new ResultState(null, true);

        }
    }
}
