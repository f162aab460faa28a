/*
 * A BitmapDrawable whose draw paints only the overlay drawable, if one is set, and never calls the
 * bitmap drawing of the superclass.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class OverlayDrawable extends BitmapDrawable {

    /**
     * Null draws nothing. Its bounds are not set here, so it paints within whatever bounds it
     * already has.
     */
    public Drawable overlay;

    @Override
    public final void draw(Canvas canvas) {
        Drawable drawable = this.overlay;
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
