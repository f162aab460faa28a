package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A container for a byte stream that should be closed exactly once when the stream is no longer needed.
 */
public final class StreamHolder implements Closeable {

	public final Object source;
	public final InputStream stream;
	public boolean closed;

	public StreamHolder(Object src, InputStream stream) {
		this.source = src;
		this.stream = stream;
		this.closed = false;
	}

  	@Override
  	public final void close() {
		// The closed flag makes repeated calls do nothing. An IOException from the stream is
		// ignored, and the holder is marked closed anyway.
		if (!closed) {
			int tries = Defaults5.DEFAULT_VALUE;
			if (stream != null) {
	  			try {
	  				stream.close();
	  			} catch (IOException e) {
	  			}
			}
			this.closed = true;
		}
	}
}
