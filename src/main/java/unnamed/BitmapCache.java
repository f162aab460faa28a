package unnamed;

import android.graphics.Bitmap;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;

/**
 * The chord progression screen's bitmaps for bar and beat slots, built at one size and shared by
 * its views and by printing. width and height hold the size the bitmaps were last built at;
 * loaded is true between reload and clear.
 */
public abstract class BitmapCache {

    public final ChordProgressionActivity activity;
    /** The size of one item on screen, as given at creation; reload builds the bitmaps at it */
    public final int itemSize;
    public int width;
    public int height;
    public boolean loaded;

    public BitmapCache(ChordProgressionActivity activity, int width, int height) {
        this.activity = activity;
        this.itemSize = height;
        this.width = width;
        this.height = height;
    }

    /** Frees the bitmaps; loaded is false until the next reload. */
    public abstract void clear();

    /** The bitmap for a slot, or null when this cache draws no slot of that kind. */
    public abstract Bitmap createBitmap(Chord chord, boolean accent);

    /** Builds the bitmaps at the given size when it differs from the last one or none are built. */
    public abstract void update(int width, int height);

    /** Builds the bitmaps at the item size again, after clear or after printing used another size. */
    public final void reload() {
        update(itemSize, itemSize);
        loaded = true;
    }

    /** The bitmap for a slot; a missing slot has none. */
    public final Bitmap getBitmap(Chord chord, boolean accent) {
        return chord == null ? null : createBitmap(chord, accent);
    }

    /** The size of a beat slot in one of the beat view's size modes */
    public static final class SlotSize {
        public final int width;
        public final int height;

        public SlotSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Small beat slots: half an item wide */
    public final SlotSize getSmallSize() {
        return new SlotSize(itemSize / 2, itemSize);
    }

    /** Medium beat slots: three quarters of an item wide */
    public final SlotSize getMediumSize() {
        return new SlotSize(itemSize * 3 / 4, itemSize);
    }

    /** Large beat slots: a whole item wide */
    public final SlotSize getLargeSize() {
        return new SlotSize(itemSize, itemSize);
    }
}
