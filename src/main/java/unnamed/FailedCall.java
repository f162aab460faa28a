/*
 * CancellableTask for a call that has already failed: it reports not executed and returns one
 * ConnectResult, built from the Throwable, as both request and original request. copy, cancel and
 * getResponse throw IllegalStateException.
 */
package unnamed;

public final class FailedCall implements CancellableTask {
    public final ConnectResult canRetry;

    public FailedCall(final Throwable throwable) {
        // Built once, so both getters return the same object.
        this.canRetry = new ConnectResult(this, throwable, 2);
    }

    @Override
    public final boolean isExecuted() {
        return false;
    }

    @Override
    public final CancellableTask copy() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final ConnectResult getRequest() {
        return this.canRetry;
    }

    @Override
    public final Response2 getResponse() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final ConnectResult getOriginalRequest() {
        return this.canRetry;
    }
}
