/*
 * Caches the bitmaps drawn for chord-progression slots at one size. update(width, height) rebuilds
 * them only when the size changes or nothing is built yet; createBitmap picks one by slot kind and
 * key flag; clear recycles them. The two styles use the same four fields differently, so every
 * method switches on style first. In style 0 the drawable fields end up holding Bitmaps; in the
 * other styles they keep the GradientDrawables that the two bitmaps are rendered from.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;

/**
 * Style 0 keeps four resource bitmaps, a pair per key flag. Other styles keep two bitmaps rendered
 * from the GradientDrawables in the drawable fields. width and height hold the last size built.
 */
public final class ProgressionBitmaps extends BitmapCache {

    /**
     * In style 0, kinds 0 and 1 use this pair, chosen by key1; in other styles, kind 1 gets
     * secondaryBitmap and every other kind gets this one.
     */
    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;
    /**
     * Typed Object because it holds a Bitmap in style 0 and a GradientDrawable in the other
     * styles; each method casts it according to style.
     */
    public Object primaryDrawable;
    public Object secondaryDrawable;
    public final int style;

    public ProgressionBitmaps(ChordProgressionActivity cpa, int width, int height, int style) {
        super(cpa, width, height);
        this.style = style;
        // In style 0 both drawable fields stay null until update fills them with bitmaps.
        if (style != 0) {
            // The gradients the slot bitmaps are rendered from: the theme's group backgrounds.
            primaryDrawable = DrawableFactory.createGroupBackground(3);
            secondaryDrawable = DrawableFactory.createGroupBackground(2);
        }
    }

    public final void clear() {
        switch (style) {
            case 0:
                loaded = false;
                // In style 0, update builds all four bitmaps together, so a non-null primaryBitmap
                // means the whole set exists; each is nulled after recycling so createBitmap
                // cannot hand out a recycled bitmap.
                if (primaryBitmap != null) {
                    primaryBitmap.recycle();
                    primaryBitmap = null;
                    secondaryBitmap.recycle();
                    secondaryBitmap = null;
                    ((Bitmap) primaryDrawable).recycle();
                    primaryDrawable = null;
                    ((Bitmap) secondaryDrawable).recycle();
                    secondaryDrawable = null;
                }
                return;
            default:
                loaded = false;
                // Only the two rendered bitmaps are recycled; the gradients stay, because update
                // resizes and reuses them for the next size.
                if (secondaryBitmap != null) {
                    secondaryBitmap.recycle();
                    secondaryBitmap = null;

                    primaryBitmap.recycle();
                    primaryBitmap = null;
                }
                return;
        }
    }

    @Override
    public final Bitmap createBitmap(final Chord chord, final boolean key1) {
        switch (style) {
            case 0:
                // In style 0, only chords for which sameKind with 1 holds are served, cast to
                // BeatSlot; any other chord gets null.
                if (Strings2.sameKind(chord.getType(), 1)) {
                    BeatSlot s = (BeatSlot) chord;
                    switch (Strings2.kindIndex(s.type)) {
                        case 0:
                        case 1:
                            // Kind indexes 0 and 1 share the first pair, and every other index
                            // uses the pair held in the drawable fields.
                            return key1 ? primaryBitmap : secondaryBitmap;
                        default:
                            return key1 ? (Bitmap) primaryDrawable : (Bitmap) secondaryDrawable;
                    }
                }
                return null;
            default:
                // In the other styles only chords for which sameKind with 3 holds are served, cast
                // to ChordSlot, and key1 is not used.
                if (Strings2.sameKind(chord.getType(), 3)) {
                    switch (Strings2.kindIndex(((ChordSlot) chord).type)) {
                        case 1:
                            return secondaryBitmap;
                        default:
                            return primaryBitmap;
                    }
                }
                return null;
        }
    }

    @Override
    public void update(int width, int height) {
        switch (style) {
            case 0:
                // The new size is stored before the bitmaps are built because toBitmap scales to
                // this.width and this.height; clear runs first so the old set is recycled.
                if (this.width != width || this.height != height || primaryBitmap == null) {
                    this.width = width;
                    this.height = height;
                    clear();
                    primaryBitmap = toBitmap((BitmapDrawable) App.settingsStore.getDrawable(2131231507));
                    secondaryBitmap = toBitmap((BitmapDrawable) App.settingsStore.getDrawable(2131231506));
                    primaryDrawable = toBitmap((BitmapDrawable) App.settingsStore.getDrawable(2131231509));
                    secondaryDrawable = toBitmap((BitmapDrawable) App.settingsStore.getDrawable(2131231508));
                }

                return;
            default:
                GradientDrawable secondaryGradient = (GradientDrawable) secondaryDrawable;
                GradientDrawable primaryGradient = (GradientDrawable) primaryDrawable;
                if (this.width != width || this.height != height || secondaryBitmap == null) {
                    this.width = width;
                    this.height = height;
                    // Both gradients are resized before rendering. clear only recycles the
                    // bitmaps, so the gradients read above are still valid afterwards.
                    primaryGradient.setSize(width, height);
                    secondaryGradient.setSize(width, height);
                    clear();
                    secondaryBitmap = ThemeDrawables.drawableToBitmap(primaryGradient);
                    primaryBitmap = ThemeDrawables.drawableToBitmap(secondaryGradient);
                }
        }
    }

    // draws the drawable centered on a canvas of twice its size, then scales to the current size
    public Bitmap toBitmap(BitmapDrawable drawable) {
        // For a 41x30 drawable the canvas is 82x60 and the bitmap is drawn at (20, 15), since
        // integer division rounds the offsets down.
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int doubleWidth = intrinsicWidth * 2;
        int doubleHeight = intrinsicHeight * 2;
        Bitmap bitmap = Bitmap.createBitmap(doubleWidth, doubleHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(drawable.getBitmap(), (float)(intrinsicWidth / 2), (float)(intrinsicHeight / 2), null);
        drawable.draw(canvas);
        // Filtering is off, so scaling picks the nearest pixels. The double-size bitmap is
        // recycled because only the scaled copy is returned.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, this.width, this.height, false);
        bitmap.recycle();
        return scaled;
    }
}
