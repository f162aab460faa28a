/*
 * Weakly holds an ImageView, which is enqueued on the given queue once cleared, while keeping its
 * request strongly reachable.
 */
package unnamed;

import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ImageViewRef extends WeakReference<ImageView> {

    public final ImageLoadRequest request;

    public ImageViewRef(ImageLoadRequest request, ImageView rootView, ReferenceQueue<ImageView> queue) {
        super(rootView, queue);
        this.request = request;
    }

}
