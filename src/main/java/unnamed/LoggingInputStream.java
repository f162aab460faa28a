/*
 * Passes reads through to the wrapped stream and copies each byte returned into a StreamLogger
 * built from the given logger and limit. Closing closes the logger before the underlying stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.util.logging.Logger;

public final class LoggingInputStream extends FilterInputStream {
	public final StreamLogger logger;

	public LoggingInputStream(
			final FilterInputStream filterInputStream,
			final Logger logger0,
			final int limit) {
		super(filterInputStream);
		logger = new StreamLogger(logger0, limit);
	}

	// =======================================================================
	// FilterInputStream
	// =======================================================================

	@Override
	public void close()
			throws IOException {
		logger.close();
		super.close();
	}

	@Override
	public int read(
			final byte[] byteArray,
			final int offset,
			final int length) throws IOException {
		final int n = super.read(byteArray, offset, length);
		// Only positive counts are logged; 0 and the end-of-stream -1 are skipped.
		if (n > 0)
			logger.write(byteArray, offset, n);
		return n;
	}

	@Override
	public int read() throws IOException {
		final int i = super.read();
		// Unlike the array read, this passes the result on even when it is -1 at end of stream.
		logger.write(i);
		return i;
	}
}
