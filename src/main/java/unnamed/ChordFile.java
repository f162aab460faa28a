package unnamed;

import android.content.Context;

/**
 * A file source backed by a DocumentFile; every instance reports itself as local.
 */
public final class ChordFile implements FileSource {

    public Context context;
    public DocumentFile document;

    /**
     * Caches the document name after the first lookup; transient keeps it out of serialized state.
     */
    public transient String cachedName;

    @Override
    public boolean canRead() {
        return this.document.canRead();
    }

    @Override
    public String getName() {
        if (this.cachedName == null) {
            this.cachedName = this.document.getName();
        }
        return this.cachedName;
    }

    @Override
    public String getPath() {
        return resolvePath();
    }

    @Override
    public boolean isDirectory() {
        return this.document.isDirectory();
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    public String resolvePath() {
        return StorageCompat.getPathFromUri(this.context, this.document.getUri());
    }
}
