/*
 * Base for byte sources that pass reads, timeout and close to a wrapped source. Subclasses may
 * override read and close to filter.
 */
package unnamed;

/**
 * Forwards calls to {@code delegate}. Useful to implement simple filter streams.
 */
public abstract class ForwardingSource2 implements ByteSource {
    public final ByteSource delegate;

    public ForwardingSource2(ByteSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() {
        try {
            this.delegate.close();
        } catch (Throwable th) {
            // rethrow lets any Throwable from close escape without a throws clause. Its return
            // type exists only so this line can use throw.
            throw rethrow(th);
        }
    }

    @Override
    public long read(long byteCount, Buffer2 sink) {
        return this.delegate.read(byteCount, sink);
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "(" + this.delegate + ')';
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original object is thrown unchanged.
        throw (T) thrown;
    }

}
