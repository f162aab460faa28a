/*
 * Error callback that always reports errors as not retryable and passes each throwable to the
 * handler it was given.
 */
package unnamed;

public final class NoRetryErrorCallback extends BaseErrorCallback {
    public final ThrowableHandler errorHandler;

    public NoRetryErrorCallback(ThrowableHandler handler) {
        this.errorHandler = handler;
    }

    @Override
    public final boolean isRetryable() {
        return false;
    }

    @Override
    public final void handleError(Throwable throwable) {
        this.errorHandler.handle(throwable);
    }
}
