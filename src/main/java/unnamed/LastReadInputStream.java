/*
 * Wraps a stream and keeps the return value of the most recent read, which available uses to
 * report whether end of stream has been seen.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LastReadInputStream extends FilterInputStream {

  /**
   * Starts at 0 and then holds what the last read returned: a byte value, a count, or -1 at end of
   * stream.
   */
  public int lastRead;

  public LastReadInputStream(WrappedInputStream in) {
    super(in);

    lastRead = 0;
  }

  // Reports unlimited availability until a read has returned end of stream.
  @Override
  public int available() {
    return lastRead > -1 ? Integer.MAX_VALUE : 0;
  }

  @Override
  public int read() throws IOException {
    return lastRead = super.read();
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    return lastRead = super.read(buffer);
  }

  @Override
  public int read(byte[] buffer, int off, int len) throws IOException {
    return lastRead = super.read(buffer, off, len);
  }
}
