/*
 * Exposes a local File as a FileSource. Each openStream call opens a fresh stream, the length is
 * read from the file at call time, and isLocal reports true.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileAudioSource extends FileSource {

    public final File file;

    public FileAudioSource(File file, String name) {
        super(name, 0);
        this.file = file;
    }

    @Override
    public final void setPath(String filePath) {
        path = filePath;
    }

    @Override
    public final InputStream openStream() throws FileNotFoundException {
        // Each call opens a new stream that the caller must close; a missing file throws
        // FileNotFoundException.
        return new FileInputStream(file);
    }

    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final long getLength() {
        // File.length returns 0 when the file does not exist, so no exception comes from here.
        return file.length();
    }
}
