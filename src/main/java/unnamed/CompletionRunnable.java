/*
 * Copies a finished PendingResult's value into a ChainedFuture whose pending value is still this
 * runnable, then completes that future.
 */
package unnamed;

public final class CompletionRunnable implements Runnable {
    public final ChainedFuture future;
    public final PendingResult source;

    public CompletionRunnable(ChainedFuture future, PendingResult source) {
        this.future = future;
        this.source = source;
    }

    @Override
    public final void run() {
        // only complete if this runnable is still the pending value of the future
        if (this.future.value == this) {
            PendingResult source = this.source;
            ChainedFuture future = this.future;
            Object value = ChainedFuture.getFutureValue(source);
            // The swap succeeds only while the value is still this runnable, so a competing
            // completion makes this one skip complete.
            if (FutureAtomics.helper.compareAndSetValue(future, this, value)) {
                ChainedFuture.complete(this.future);
            }
        }
    }
}
