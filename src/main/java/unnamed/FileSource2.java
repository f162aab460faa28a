/*
 * Reads bytes from a shared file handle into a segmented buffer, starting at this source's own
 * position, which advances by each successful read. Several sources may share one FileHandle.
 * close decrements the handle's reference count under its lock and closes the RandomAccessFile
 * only when the count reaches zero and the handle is valid. Each seek and read runs while
 * synchronized on the handle, so sources that share it cannot interleave their seeks.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class FileSource2 implements Sink {
    public final FileHandle file;
    /**
     * Set by the first close, so a later close returns early and the reference count drops only
     * once per source.
     */
    public boolean closed;
    /**
     * Absolute file offset of the next read; it advances by each returned count, never by -1.
     */
    public long position;

    public FileSource2(FileHandle file, long position) {
        this.file = file;
        this.position = position;
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void close() throws IOException {
        FileHandle fileHandle = this.file;
        if (this.closed) {
            return;
        }
        this.closed = true;
        // The count and validity check run under the lock, but the file is closed after the lock
        // is released, synchronized on the handle like reads, so an in-flight seek and read
        // finishes first.
        ReentrantLock reentrantLock = fileHandle.lock;
        reentrantLock.lock();
        try {
            if (--fileHandle.refCount != 0) {
                return;
            }
            if (!fileHandle.valid) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        synchronized (fileHandle) {
            fileHandle.raf.close();
        }
    }

    /**
     * Appends up to byteCount bytes to sink and returns how many were read, or -1 when the file is
     * already at its end. A byteCount of 0 returns 0 without touching the file.
     */
    @Override
    public final long read(long byteCount, Buffer2 sink) {
        try {
            if (this.closed) {
                AppLog.fail("closed");
                return 0L;
            }
            FileHandle fileHandle = this.file;
            long start = this.position;
            if (byteCount < 0) {
                Logger2.throwIllegalArgument(ChordMerger.join("byteCount < 0: ", byteCount));
                return 0L;
            }
            long end = start + byteCount;
            long offset = start;
            long result;
            while (true) {
                if (offset < end) {
                    ByteSegment segment = sink.writableSegment(1);
                    byte[] data = segment.data;
                    int limit = segment.limit;
                    // Each pass fills at most the free room of the sink's tail segment and no more
                    // than is still requested: 10000 bytes into an empty segment reads 8192 now
                    // and 1808 on a later pass.
                    int toRead = (int) Math.min(end - offset, 8192 - limit);
                    int readTotal;
                    synchronized (fileHandle) {
                        fileHandle.raf.seek(offset);
                        readTotal = 0;
                        // RandomAccessFile.read may return fewer bytes than asked for, so this
                        // loop repeats until the chunk is full or the end of file. The -1 marker
                        // is used only when the end of file came before any byte of this chunk.
                        while (readTotal < toRead) {
                            int read = fileHandle.raf.read(data, limit + readTotal, toRead - readTotal);
                            if (read != -1) {
                                readTotal += read;
                                continue;
                            }
                            if (readTotal == 0) {
                                readTotal = -1;
                            }
                            break;
                        }
                    }
                    if (readTotal != -1) {
                        segment.limit += readTotal;
                        long count = readTotal;
                        offset += count;
                        sink.size += count;
                        continue;
                    }
                    // A tail segment left empty at the end of file is unlinked from sink and
                    // returned to the pool.
                    if (segment.pos == segment.limit) {
                        sink.head = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                    // The result is -1 only when this call read nothing; a partial read that hits
                    // the end of file returns the partial count.
                    if (start == offset) {
                        result = -1L;
                        break;
                    }
                }
                result = offset - start;
                break;
            }
            if (result != -1L) {
                this.position += result;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
