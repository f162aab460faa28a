package unnamed;

import android.net.Uri;

/**
 * Describes one media item.
 */
public final class MediaStoreObject {
    public final Uri contentUri;
    public final String name;

    public MediaStoreObject(String name, Uri contentUri, String absolutePath, int duration) {
        this.name = name;
        this.contentUri = contentUri;
        this.absolutePath = absolutePath;
        this.duration = duration;
    }

    public final String resolveLocation() {
        return AudioSourceModel.buildReference(this.contentUri, this.name);
    }

    @Override
    public final String toString() {
        // Each field value in this text is enclosed in single quotes.
        return "MediaStoreObject{name='" + this.name + "', contentUri='" + this.contentUri + "', absolutePath='" + this.absolutePath + "'}";
    }

    /** Length in whole seconds; -1 or 0 when unknown. */
    public final int duration;
    public final String absolutePath;
}
