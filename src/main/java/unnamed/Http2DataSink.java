/*
 * Collects outgoing bytes for one HTTP/2 stream in a buffer and hands them to the stream's writer
 * as data frames. The amount sent is limited to the room left between the stream's writeWindow and
 * maxWriteWindow. emitData is the single send path for write, flush and close: under the stream's
 * lock it waits for room, reserves bytes by raising writeWindow, then sends outside the lock. The
 * stream object serves as both the lock and the wait/notify monitor; close wakes waiters through
 * notifyAll on it.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.TimeZone;

/**
 * Buffers outgoing data of a stream and writes it to the connection within the stream's write window.
 */
public final class Http2DataSink implements Source2 {
    public final Buffer pending;
    public boolean closed;
    public final boolean outFinished;
    public final Http2Stream stream;

    public Http2DataSink(Http2Stream stream, boolean outFinished) {
        this.stream = stream;
        this.outFinished = outFinished;
        this.pending = new Buffer();
    }

    @Override
    public void write(long byteCount, Buffer source) {
        TimeZone timeZone = Defaults.DEFAULT_ZONE;
        this.pending.write(byteCount, source);
        // Sending starts only once 16384 bytes are buffered, and the loop runs until fewer than
        // that remain. Example: writing 40000 bytes into an empty buffer with ample window sends
        // all 40000 in one emitData call. A smaller remainder waits for more data, flush or close.
        while (this.pending.size >= 16384L) {
            emitData(false);
        }
    }

    @Override
    public void flush() {
        TimeZone timeZone = Defaults.DEFAULT_ZONE;
        synchronized (this.stream) {
            this.stream.checkOutputOpen();
        }
        while (this.pending.size > 0) {
            emitData(false);
            this.stream.writer.flush();
        }
    }

    @Override
    public Timeout timeout() {
        return this.stream.timeout;
    }

    @Override
    public void close() {
        boolean open;
        TimeZone timeZone = Defaults.DEFAULT_ZONE;
        synchronized (this.stream) {
            // A second close returns at once; closed is read and written only under the stream
            // lock.
            if (this.closed) {
                return;
            }
            open = this.stream.getErrorCode() == null;
        }
        // Unless output is already finished, the end of stream is sent here. Pending data goes out with
        // the last chunk marked final. With nothing pending and no error code, an empty final
        // frame is sent.
        if (!this.outFinished) {
            if (this.pending.size > 0) {
                while (this.pending.size > 0) {
                    emitData(true);
                }
            } else if (open) {
                this.stream.writer.data(this.stream.id, true, null, 0L);
            }
        }
        synchronized (this.stream) {
            // Setting closed and notifying wakes any writer blocked in emitData, whose wait loop
            // ends on closed.
            this.closed = true;
            this.stream.notifyAll();
        }
        this.stream.writer.flush();
        this.stream.cleanUp();
    }

    public void emitData(boolean finish) {
        long count;
        synchronized (this.stream) {
            this.stream.timeout.enter();
            try {
                // Blocks while the window is used up, unless output is finished, the sink is
                // closed or the stream has an error code. The stream timeout is entered only
                // around this wait and around the send below.
                while (this.stream.writeWindow >= this.stream.maxWriteWindow && !this.outFinished && !this.closed && this.stream.getErrorCode() == null) {
                    try {
                        this.stream.wait();
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored, and the interruption surfaces as an
                        // InterruptedIOException thrown without a throws clause through
                        // sneakyThrow.
                        Thread.currentThread().interrupt();
                        throw sneakyThrow(new InterruptedIOException());
                    }
                }
            } finally {
                this.stream.timeout.exit();
            }
            this.stream.checkOutputOpen();
            // Example: maxWriteWindow 65535, writeWindow 60000 and 10000 bytes pending give count
            // 5535. writeWindow then rises to 65535, so the next call waits.
            count = Math.min(this.stream.maxWriteWindow - this.stream.writeWindow, this.pending.size);
            this.stream.writeWindow += count;
            // A frame is marked final only when this chunk empties the buffer. In the example
            // above finish becomes false, and close keeps looping until the rest is sent.
            finish = finish && count == this.pending.size;
        }
        // The send runs outside the lock so other threads can use the stream meanwhile; count was
        // already reserved under it.
        this.stream.timeout.enter();
        try {
            Http2Stream http2Stream = this.stream;
            http2Stream.writer.data(http2Stream.id, finish, this.pending, count);
        } finally {
            this.stream.timeout.exit();
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
