/*
 * Limits reads from an underlying stream source to a declared length. The stream finishes normally
 * when the count reaches zero. If data ends early, or is not drained on close, the connection is
 * marked failed and the stream finishes as truncated.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

/** A source that reads a fixed number of bytes from another source. */
public final class FixedLengthSource extends AbstractStreamSource {

  public final StreamHolder owner;
  public long bytesRemaining;

  public FixedLengthSource(StreamHolder streamHolder, RequestTarget source, long length) {
    super(streamHolder, source);
    this.owner = streamHolder;
    bytesRemaining = length;

    // A zero length finishes the stream at once, without any read.
    if (bytesRemaining == 0) finishStream(HeaderList.EMPTY);
  }

  @Override
  public final long read(long sinkByteCount, Buffer2 sink) throws IOException {
    if (sinkByteCount < 0) {
      ErrorLog.error("byteCount < 0: " + sinkByteCount);
      return 0;
    }
    if (closed) {
      Check.throwIllegalState("closed");
      return 0;
    }
    if (bytesRemaining == 0) return -1;

    // The request is capped at the remaining count, so no read goes past the declared length.
    long read = super.read(Math.min(bytesRemaining, sinkByteCount), sink);
    if (read == -1) {
      owner.connection.markFailed();
      ProtocolException e = new ProtocolException("unexpected end of stream");
      finishStream(StreamHolder.TRUNCATED);
      throw e;
    }

    bytesRemaining -= read;
    if (bytesRemaining == 0) {
      finishStream(HeaderList.EMPTY);
    }
    return read;
  }

  @Override
  public final void close() {
    if (closed) return;

    // Closing early tries to discard the rest with a limit of 100. If that fails or throws, the
    // connection is marked failed and the stream finishes as truncated.
    if (bytesRemaining != 0) {
      boolean discarded = false;
      try {
        discarded = Defaults.discard(this, 100);
      } catch (IOException ignored) {
      }
      if (!discarded) {
        owner.connection.markFailed();
        finishStream(StreamHolder.TRUNCATED);
      }
    }

    closed = true;
  }
}
