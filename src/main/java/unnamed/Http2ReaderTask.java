/*
 * Runs the read loop of an HTTP/2 connection. The first frame must be the settings preface, and
 * then frames are read until the reader reports no more; this task is passed along with each call.
 * However the loop ends, the connection is closed with error codes that match how it ended, and
 * the reader is closed after that.
 */
package unnamed;

import java.io.IOException;

public final class Http2ReaderTask implements ActivityProvider {
    public final Http2Connection connection;
    public final Http2Reader reader;

    public Http2ReaderTask(Http2Connection http2Connection, Http2Reader http2Reader) {
        this.connection = http2Connection;
        this.reader = http2Reader;
    }

    @Override
    public final Object call() {
        Http2Reader http2Reader = this.reader;
        Http2Connection http2Connection = this.connection;
        // Both codes stay INTERNAL_ERROR only when something other than an IOException leaves the
        // try block, for example a runtime exception thrown while a frame is handled.
        ErrorCode connectionErrorCode = ErrorCode.INTERNAL_ERROR;
        ErrorCode streamErrorCode = ErrorCode.INTERNAL_ERROR;
        IOException ioException = null;
        try {
            if (!http2Reader.nextFrame(true, this)) {
                throw new IOException("Required SETTINGS preface not received");
            }
            do {
            } while (http2Reader.nextFrame(false, this));
            // A clean end of input closes the connection with NO_ERROR and cancels any streams
            // still open.
            connectionErrorCode = ErrorCode.NO_ERROR;
            streamErrorCode = ErrorCode.CANCEL;
        } catch (IOException e) {
            ioException = e;
            connectionErrorCode = ErrorCode.PROTOCOL_ERROR;
            streamErrorCode = ErrorCode.PROTOCOL_ERROR;
        } finally {
            // The connection is closed first, passing any IOException as the cause, and only then
            // is the reader closed.
            http2Connection.close(connectionErrorCode, streamErrorCode, ioException);
            Closer2.close(http2Reader);
        }
        return UnitValue.INSTANCE;
    }
}
