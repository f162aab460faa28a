package unnamed;

import android.widget.ImageView;

import java.lang.ref.Reference;

/**
 * Tracks a single image load operation and its callback.
 */
public final class ImageLoadRequest {

    public boolean loaded;

    public final ImageLoader request;
    public final String cacheKey;
    public final ImageViewRef viewReference;
    public final ImageCallback callback;
    public boolean cancelled;
    public final ImageLoadRequest self;

    public ImageLoadRequest(ImageLoader parent, ImageView view, ImageCallback callback, String cacheKey) {
        this.request = parent;
        this.callback = callback;
        // The view is held through a reference, so a collected view makes getView return null
        // without keeping it alive.
        this.viewReference = view == null ? null : new ImageViewRef(this, view, parent.cache);
        this.cacheKey = cacheKey;
        this.self = this;
    }

    /**
     * Gets the target view, if it is still alive.
     *
     * @return the image view, or null
     */
    public Object getView() {
        // Returns null both when no view was given and when the referenced view is gone.
        Reference view = this.viewReference;
        if (view == null) {
            return null;
        }
        return view.get();
    }
}
