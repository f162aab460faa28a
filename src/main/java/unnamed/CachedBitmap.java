package unnamed;

import android.graphics.Bitmap;

/**
 * A memory-cache value (Picasso's bitmap-and-size pair): the bitmap and the byte count that
 * EntryLruCache charges for it against its budget.
 */
public final class CachedBitmap {
    public final Bitmap bitmap;
    public final int size;

    public CachedBitmap(Bitmap bitmap, int size) {
        this.bitmap = bitmap;
        this.size = size;
    }
}
