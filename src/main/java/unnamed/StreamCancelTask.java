/*
 * Cancels one stream on a connection. It skips the given number of bytes from the source buffer
 * and sends a reset with CANCEL for the stream id. Only if both steps succeed is the stream
 * removed from the connection's map, under the connection's lock. An IOException leaves the stream
 * registered.
 */
package unnamed;

import java.io.IOException;

public final class StreamCancelTask implements ActivityProvider {
	public StreamCancelTask(StreamConnection connection, int streamId, Buffer2 source, int skipCount, boolean finished) {
		this.connection = connection;
		this.streamId = streamId;
		this.source = source;
		this.skipCount = skipCount;
	}

	@Override
	public final Object call() {
		StreamConnection connection = this.connection;
		boolean cancelled;
		try {
			Buffer2 source = this.source;
			int streamId = this.streamId;
			int skipCount = this.skipCount;
			cancelled = true;
			source.skip((long) skipCount);
			connection.writer.sendRstStream(streamId, on0.CANCEL);
		} catch (IOException e) {
			cancelled = false;
		}

		if (cancelled) {
			synchronized (connection) {
				connection.streams.remove(Integer.valueOf(this.streamId));
			}
		}

		return dv3.a;
	}

	public final StreamConnection connection;
	public final int streamId;
	public final Buffer2 source;
	public final int skipCount;
}
