/*
 * Streams a body with HTTP/1.1 chunked transfer encoding over the connection sink of a
 * StreamHolder. Each write emits one framed chunk, and flush passes straight through. Close writes
 * the zero-length terminating chunk, detaches the timeout and sets the stream's state to 3. After
 * close, writes fail and flushes do nothing.
 */
package unnamed;

public final class ChunkedSink implements Resource {
    public boolean closed;
    public final StreamHolder stream;
    /**
     * Wraps the connection sink's timeout so close can swap out its delegate without touching the
     * sink itself.
     */
    public final ForwardingTimeout timeout;

    public ChunkedSink(StreamHolder stream) {
        this.stream = stream;
        this.timeout = new ForwardingTimeout(((RealBufferedSink) stream.connection.sink).timeout.timeout());
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final synchronized void close() {
        if (this.closed) {
            return;
        }
        // Set before the terminator is written, so a second close returns at once and the
        // terminator goes out only once.
        this.closed = true;
        ((RealBufferedSink) this.stream.connection.sink).writeUtf8("0\r\n\r\n");
        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout timeout = forwardingTimeout.delegate;
        // The wrapper is pointed at Timeout.NONE, and the old delegate's deadline and timeout are
        // then cleared.
        forwardingTimeout.delegate = Timeout.NONE;
        timeout.clearDeadline();
        timeout.clearTimeout();
        this.stream.state = 3;
    }

    @Override
    public final synchronized void flush() {
        if (this.closed) {
            return;
        }
        ((RealBufferedSink) this.stream.connection.sink).flush();
    }

    @Override
    public final void write(long byteCount, Buffer2 source) {
        if (this.closed) {
            AppLog.fail("closed");
            return;
        }
        // A zero-length write is dropped, because a chunk framed as size 0 would read as the
        // end-of-body marker.
        if (byteCount == 0) {
            return;
        }
        RealBufferedSink realBufferedSink = (RealBufferedSink) this.stream.connection.sink;
        if (realBufferedSink.closed) {
            AppLog.fail("closed");
            return;
        }
        // chunk header: size in hex, then CRLF, then the data and a closing CRLF
        realBufferedSink.buffer.writeHexadecimalUnsignedLong(byteCount);
        // The hex size goes straight into the sink's buffer, bypassing the sink's own write, so
        // complete segments are emitted before the CRLF is appended; for example, 16 bytes are
        // framed as 10, CRLF, the data, CRLF.
        realBufferedSink.emitCompleteSegments();
        realBufferedSink.writeUtf8("\r\n");
        realBufferedSink.write(byteCount, source);
        realBufferedSink.writeUtf8("\r\n");
    }
}
