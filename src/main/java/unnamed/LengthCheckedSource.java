package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

/**
 * A forwarding source that counts the bytes read, checks them against the expected length and reports completion to
 * its owner.
 */
public final class LengthCheckedSource extends ForwardingSource2 {

    /**
     * Notified when reading completes or fails
     */
    public final ScaleIdentifier owner;

    /**
     * Already read bytes
     */
    public long bytesRead;

    /**
     * If the source has been closed
     */
    public boolean closed;

    /**
     * Set once completion or failure has been reported
     */
    public boolean failed;

    /**
     * The expected byte length, or {@code -1} for unknown
     */
    public final long expectedLength;

    /**
     * Passed on to the owner when reporting
     */
    public final boolean checkLength;

    /**
     * If nothing has been read yet
     */
    public boolean firstRead;

    public LengthCheckedSource(final ScaleIdentifier owner, final ByteSource delegate, final long expectedBytes,
        final boolean checkLength) {
        super(delegate);
        this.owner = owner;
        this.expectedLength = expectedBytes;
        this.checkLength = checkLength;
        this.firstRead = true;

        //if 0 bytes are expected, report completion right away
        if (expectedBytes == 0) {
            handleException(null);
        }
    }

    /**
     * Reports completion or failure to the owner once.
     *
     * @param exception an {@link IOException} that might be {@code null} on an EOF
     *
     * @return the argument exception if already reported, else the owner's result
     */
    public IOException handleException(final IOException exception) {
        if (this.failed) {
            return exception;
        }

        this.failed = true;

        // reading finished before anything was read
        if (exception == null && this.firstRead) {
            this.firstRead = false;
            ((Call) this.owner.call).request.getClass();
        }

        return ScaleIdentifier.report(this.owner, this.checkLength, exception, 8);
    }

    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;

        try {
            super.close();
            handleException(null);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            // only an IOException can arrive here
            final IOException io = handleException((IOException) e);
            io.getClass();
            throw sneakyThrow(io);
        }
    }

    @Override
    public long read(final long byteCount, final Buffer sink) {
        sink.getClass();

        if (this.closed) {
            Check.throwIllegalState("closed");
            return 0L;
        }

        try {
            long read = delegate.read(byteCount, sink);

            if (this.firstRead) {
                this.firstRead = false;
                ((Call) this.owner.call).request.getClass();
            }

            if (read == -1) { // this source is exhausted
                handleException(null);
                return -1;
            }

            // accumulate the bytes received.
            final long newBytesReceived = this.bytesRead + read;

            // Check for receiving too many.
            if (this.expectedLength != -1 && newBytesReceived > this.expectedLength) {
                throw new ProtocolException(
                    "expected " + this.expectedLength + " bytes but received " + newBytesReceived);
            }

            this.bytesRead = newBytesReceived;

            if (((RequestLimiter) this.owner.limiter).isExhausted()) {
                handleException(null);
            }

            return read;
        } catch (final IOException e) {
            final IOException io = handleException(e);
            io.getClass();
            throw sneakyThrow(io);
        }
    }

    // rethrows a checked exception from a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
