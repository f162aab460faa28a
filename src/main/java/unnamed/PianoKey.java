/*
 * Holds one drawable piano key: its position, its drawable, its bounds and its hover and selection
 * state. offsetBounds shifts the key sideways from its original bounds without changing the
 * rectangle passed to the constructor.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class PianoKey {
    public final int position;
    public final boolean clickable;
    public final Drawable drawable;
    public final Rect originalBounds;
    public Rect bounds;
    /**
     * -1 means no active index; deselecting resets it to this value.
     */
    public int activeIndex = -1;
    public boolean hovered;
    public boolean selected;

    public PianoKey(int position, boolean clickable, Rect bounds, final Drawable drawable) {
        this.position = position;
        this.clickable = clickable;
        this.bounds = bounds;
        this.originalBounds = bounds;
        this.drawable = drawable;
    }

    public final void setDrawableState(final int[] state) {
        if (drawable != null) {
            drawable.setState(state);
        }
    }

    /**
     * Returns whether the selection actually changed, so callers can skip redrawing when it did
     * not.
     */
    public final boolean updateSelected(final boolean selected) {
        final boolean modified = this.selected != selected;
        this.selected = selected;
        if (!selected) {
            activeIndex = -1;
        }
        return modified;
    }

    public final void offsetBounds(final int offset) {
        Rect bounds = this.bounds;
        Rect originalBounds = this.originalBounds;
        // bounds starts as the same object as originalBounds, so the first shift swaps in a new
        // Rect to keep the original intact. Each shift starts from the original: an offset of 10
        // on left 0, right 20 gives 10 to 30 every time.
        if (originalBounds == bounds) {
            this.bounds = new Rect();
        }
        this.bounds.set(originalBounds.left + offset, originalBounds.top, originalBounds.right + offset, originalBounds.bottom);
    }
}
