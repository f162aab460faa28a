package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds the buffers of a reader and hands the byte buffer back
 * to the shared buffer cache when it is released.
 */
public final class PooledBufferReader implements AutoCloseable {

    public final BufferPool primaryPool;

    public final BufferPool secondaryPool;

    public final BufferPool tertiaryPool;

    public final BufferCache bufferCache;

    public final ObjectRef contextHolder;

    public final Object lock;

    public final boolean pooled;

    public byte[] byteBuffer;

    public int position;

    public byte[] altByteBuffer;

    public char[] charBuffer;

    public char[] altCharBuffer;

    public boolean recyclable = true;

    public boolean closed = false;

    public PooledBufferReader(BufferPool mainPool, BufferPool altPool, BufferPool thirdPool, BufferCache cache, ObjectRef contextHolder, boolean pooled) {
        this.primaryPool = mainPool;
        this.secondaryPool = altPool;
        this.tertiaryPool = thirdPool;
        this.bufferCache = cache;
        this.contextHolder = contextHolder;
        // The lock is taken from the context holder's content once, at construction time.
        this.lock = contextHolder.content;
        this.pooled = pooled;
    }

    /**
     * Null is ignored, and a different buffer must be at least as long as the current one or it is
     * dropped with an error. Passing a non-null buffer while byteBuffer is null throws
     * NullPointerException.
     */
    public final void releaseByteBuffer(byte[] buf) {
        if (buf != null) {
            // a buffer other than the original one must not be smaller
            if (buf != byteBuffer) {
                if (buf.length < byteBuffer.length) {
                    Logger2.error("Trying to release buffer smaller than original");
                    return;
                }
            }
            // the buffer is no longer owned by this reader
            byteBuffer = null;
            AtomicReferenceArray<byte[]> buffers = bufferCache.slots;
            byte[] currentBuffer = buffers.get(0);
            // avoid replacement if new buffer is shorter
            if (currentBuffer == null || buf.length > currentBuffer.length) {
                buffers.set(0, buf);
            }
        }

    }

    @Override
    public final void close() {
        // Repeated calls do nothing; the cache step runs at most once.
        if (!closed) {
            closed = true;
            if (recyclable) {
                recyclable = false;
                bufferCache.getClass();
            }
        }
    }

}
