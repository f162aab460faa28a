package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

/**
 * Output stream that copies every byte written to the wrapped stream into a log writer as well.
 */
public final class LoggingOutputStream extends FilterOutputStream {

    /**
     * Receives a copy of everything written and is closed together with this stream.
     */
    public final LogWriter logWriter;

    /**
     * @param out the OutputStream to write to
     * @param log the Logger to write to
     * @param level passed on to the log writer
     */
    public LoggingOutputStream(final OutputStream out,
            final Logger log,
            final int level) {
        super(out);
        logWriter = new LogWriter(log, level);
    }

    @Override
    public final void close()
            throws IOException {
        // The log writer is closed first, so it is released even if closing the wrapped stream
        // throws.
        logWriter.close();
        super.close();
    }

    @Override
    public final void write(final int b)
            throws IOException {
        // Bytes reach the wrapped stream before the log; if that write throws, nothing is logged.
        out.write(b);
        logWriter.write(b);
    }

    @Override
    public final void write(final byte[] b, final int off, final int len)
            throws IOException {
        out.write(b, off, len);
        for (int i = off; i < off + len; i++) {
            logWriter.write(b[i] & 0xFF);
        }
    }

}
