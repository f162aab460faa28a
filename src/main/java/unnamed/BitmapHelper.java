package unnamed;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Colours bitmaps for buttons.
 */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    /**
     * A new drawable of the bitmap in which every opaque pixel takes the colour, keeping its
     * alpha; the bitmap itself is not changed.
     */
    public static Drawable tintBitmap(BaseActivity activity, Bitmap bitmap, int color) {
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawable;
    }
}
