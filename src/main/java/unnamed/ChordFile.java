/*
 * Adapts a DocumentFile to FileItem by forwarding the read, write and directory checks to it and
 * turning its URI into a path.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;
import android.content.Context;

public final class ChordFile implements FileItem {

    public Context context;
    public DocumentFile source;

    /**
     * Filled on the first getName call and reused after that; transient keeps it out of serialized
     * state.
     */
    public transient String cachedName;

    @Override
    public boolean canRead() {
        return this.source.canRead();
    }

    @Override
    public String getName() {
        if (this.cachedName == null) {
            this.cachedName = this.source.getName();
        }
        return this.cachedName;
    }

    @Override
    public boolean canWrite() {
        return this.source.canWrite();
    }

    @Override
    public String getParentPath() {
        // The parent is taken from the resolved path, so the path is worked out again from the URI
        // on each call.
        return FileUtils.getParentPath(resolvePath());
    }

    @Override
    public String getPath() {
        return resolvePath();
    }

    @Override
    public boolean isDirectory() {
        return this.source.isDirectory();
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    public String resolvePath() {
        return StorageCompat.getFilePathFromUri(this.context, this.source.getUri());
    }
}
