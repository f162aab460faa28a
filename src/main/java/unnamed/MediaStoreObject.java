package unnamed;

import android.net.Uri;

/**
 * Describes one media item.
 */
public final class MediaStoreObject {
    public final Uri contentUri;
    public final String name;

    public MediaStoreObject(String name, Uri contentUri, String absolutePath, int mediaType) {
        this.name = name;
        this.contentUri = contentUri;
        this.absolutePath = absolutePath;
        this.mediaType = mediaType;
    }

    public final String getDisplayPath() {
        return AudioSourceModel.buildReference(this.contentUri, this.name);
    }

    @Override
    public final String toString() {
        // The quote and brace placement in this text is inherent to the format.
        return "MediaStoreObject{name='" + this.name + "', contentUri=" + this.contentUri + "', absolutePath='" + this.absolutePath + "}";
    }

    public final int mediaType;
    public final String absolutePath;
}
