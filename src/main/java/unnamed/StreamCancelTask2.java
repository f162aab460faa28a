/*
 * Cleans up one stream of a StreamConnection when called. Mode 1 only removes the stream from
 * openStreams; every other mode first sends a CANCEL reset for it and then removes it. The map is
 * changed while holding the connection's lock.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamCancelTask2 implements ActivityProvider {

    public final int mode;
    public final StreamConnection stream;
    public final int streamId;

    /**
     * This constructor always sets mode 2, which call handles the same as mode 0.
     */
    public StreamCancelTask2(StreamConnection stream, int streamId, List objects, boolean bl) {
        this.mode = 2;
        this.stream = stream;
        this.streamId = streamId;
    }

    public StreamCancelTask2(StreamConnection streamConnection, int n, Object object, int n2) {
        this.mode = n2;
        this.stream = streamConnection;
        this.streamId = n;
    }

    private final Object sendCancelAndRemove() {
        StreamConnection stream = this.stream;
        int streamId = this.streamId;
        stream.taskRunner.getClass();
        try {
            if (false) {
                throw (IOException) null;
            }
            // If the reset throws IOException, the removal below is skipped and the stream stays
            // in openStreams.
            stream.writer.resetStream(streamId, StreamErrorCode.CANCEL);
            synchronized (stream) {
                stream.openStreams.remove(streamId);
            }
        } catch (IOException iOException) {
            // a failed reset is ignored
        }
        return UnitValue.INSTANCE;
    }

    private final Object removeStream() {
        StreamConnection stream = this.stream;
        int streamId = this.streamId;
        stream.taskRunner.getClass();
        // Locks on the connection, the same lock the reset path takes before removing.
        synchronized (stream) {
            stream.openStreams.remove(streamId);
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return this.sendCancelAndRemove();
            case 1:
                return this.removeStream();
            default: {
                StreamConnection stream = this.stream;
                int streamId = this.streamId;
                stream.taskRunner.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    stream.writer.resetStream(streamId, StreamErrorCode.CANCEL);
                    synchronized (stream) {
                        stream.openStreams.remove(streamId);
                    }
                } catch (IOException iOException) {
                    // a failed reset is ignored
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
