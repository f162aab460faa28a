/*
 * Sink view over the connection's buffered sink that owns a ForwardingTimeout; after close, flush
 * does nothing and write fails, while close itself runs only once.
 */
package unnamed;

public final class TimeoutSink implements Resource {

    public final ForwardingTimeout timeout;
    public boolean closed;
    public final StreamHolder owner;

    public TimeoutSink(StreamHolder owner) {
        this.owner = owner;
        this.timeout = new ForwardingTimeout(((RealBufferedSink) owner.connection.sink).sink.timeout());
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final void close() {

        if (this.closed) {
            return;
        }
        this.closed = true;
        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout oldDelegate = forwardingTimeout.delegate;
        // The forwarding timeout is detached to Timeout.NONE before the old delegate's deadline
        // and timeout are cleared, and the owner's state is set to 3.
        forwardingTimeout.delegate = Timeout.NONE;
        oldDelegate.clearDeadline();
        oldDelegate.clearTimeout();
        this.owner.state = 3;
    }

    @Override
    public final void flush() {
        if (this.closed) {
            return;
        }
        ((RealBufferedSink) this.owner.connection.sink).flush();
    }

    @Override
    public final void write(long byteCount, Buffer2 source) {

        if (this.closed) {
            Check.throwIllegalState("closed");
            return;
        }
        // Verifies byteCount fits within source.size before delegating the write.
        Closer2.checkOffsetAndCount(source.size, 0L, byteCount);
        ((RealBufferedSink) this.owner.connection.sink).write(byteCount, source);
    }
}
