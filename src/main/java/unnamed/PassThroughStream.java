/*
 * FileSource wrapping an already open stream: openStream returns that same stream on every call,
 * isLocal reports the streamed flag, and getLength reports length, which stays -1 until a caller
 * sets it.
 */
package unnamed;

import java.io.InputStream;

public final class PassThroughStream extends FileSource {
    public boolean streamed;
    public final SourceInputStream stream;
    public long length = -1;

    public PassThroughStream(String path, SourceInputStream stream) {
        super(path, 0);
        this.stream = stream;
    }

    @Override
    public InputStream openStream() {
        return this.stream;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean isLocal() {
        return this.streamed;
    }

    @Override
    public long getLength() {
        return this.length;
    }
}
