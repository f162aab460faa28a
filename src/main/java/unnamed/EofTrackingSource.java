/*
 * Wraps a stream source and records when the underlying read reaches end of stream. After that
 * point reads return -1 without touching the source again. Closing aborts the stream unless the
 * end was reached, and only the first close has any effect.
 */
package unnamed;

public final class EofTrackingSource
extends AbstractStreamSource {
    public boolean eof;

    public EofTrackingSource(StreamHolder streamHolder, SourceOptions sourceOptions) {
        super(streamHolder, sourceOptions);
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        if (!this.eof) {
            // An unfinished stream is finished with ABORT; a fully read one was already finished
            // with END in read.
            this.finishStream(StreamHolder.ABORT);
        }
        this.closed = true;
    }

    @Override
    public final long read(long l, Buffer2 buffer2) {
        if (l < 0L) {
            ErrorLog.fail(Texts.concat("byteCount < 0: ", l));
            return 0L;
        }
        if (this.closed) {
            Failures.illegalState("closed");
            return 0L;
        }
        if (this.eof) {
            return -1L;
        }
        long l3 = super.read(l, buffer2);
        if (l3 != -1L) return l3;
        // The end-of-stream result is recorded once, so finishStream(END) runs a single time.
        this.eof = true;
        this.finishStream(Headers.END);
        return -1L;
    }
}
