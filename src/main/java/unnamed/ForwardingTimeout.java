/*
 * A Timeout that hands each of its overridden methods to a replaceable delegate, so deadlines and
 * timeouts set through it act on the delegate's own state. The delegate field is public and
 * mutable, and swapping it redirects all later calls. Methods that return a Timeout return the
 * delegate's result, not this wrapper.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class ForwardingTimeout extends Timeout {
    public Timeout delegate;

    public ForwardingTimeout(Timeout timeout) {
        this.delegate = timeout;
    }

    @Override
    public final Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final Timeout deadline(long deadlineNanoTime) {
        return this.delegate.deadline(deadlineNanoTime);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }

    // The value is in milliseconds.
    @Override
    public final Timeout timeout(long millis) {
        return this.delegate.timeout(millis);
    }
}
