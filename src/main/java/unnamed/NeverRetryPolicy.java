/*
 * Retry policy whose shouldRetry answers false for every throwable.
 */
package unnamed;

public final class NeverRetryPolicy extends RetryPolicy {

    @Override
    public final boolean shouldRetry(final Throwable e) {
        return false;
    }

}
