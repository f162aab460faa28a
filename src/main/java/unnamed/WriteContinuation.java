/*
 * Keeps FileSink.write's output streams and result while the write is suspended, and re-enters the
 * write when resumed.
 */
package unnamed;

import java.io.FileOutputStream;

public final class WriteContinuation extends SessionBoundObject {
    public FileOutputStream output;
    public FileOutputStream pendingOutput;
    public Object result;
    public int flags;
    public final FileSink owner;

    public WriteContinuation(FileSink sink, SessionBoundObject completion) {
        super(completion);
        this.owner = sink;
    }

    @Override
    public final Object resume(Object asyncSize) {
        this.result = asyncSize;
        // Setting the sign bit marks a resume; write is re-entered with a null first argument and
        // this continuation.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.write(null, this);
    }
}
