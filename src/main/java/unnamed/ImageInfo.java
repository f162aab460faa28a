/*
 * Mutable holder for a point, a bitmap and a thumbnail bitmap, all unset until assigned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;

public final class ImageInfo extends ImageHolderBase {
    public Point point;
    public Bitmap bitmap;
    public Bitmap thumbnail;
}
