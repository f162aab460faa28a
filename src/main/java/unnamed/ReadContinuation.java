/*
 * Keeps FileSource.read's stream and intermediate results while the read is suspended, and
 * re-enters the read when resumed.
 */
package unnamed;

import java.io.FileInputStream;

public final class ReadContinuation extends SessionBoundObject {
    public Object lastResult;
    public int flags;
    public Object result;
    public FileInputStream inputStream;
    public final FileSource owner;

    public ReadContinuation(FileSource source, SessionBoundObject completion) {
        super(completion);
        this.owner = source;
    }

    @Override
    public final Object resume(Object asyncSize) {
        this.lastResult = asyncSize;
        // Setting the sign bit of flags marks the next FileSource.read call as a resume of this
        // continuation.
        this.flags |= Integer.MIN_VALUE;
        return FileSource.read(this.owner, this);
    }
}
