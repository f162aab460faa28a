/*
 * Acts as a toolbar overflow button. It is never checked or toggleable, and a click plays the
 * click sound and asks the ActionMenuHost to show its overflow menu unless a click listener
 * already handled it. Each layout recentres the background's touch hotspot on the padded content.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.SoundEffectConstants;

public final class ToolbarButton extends StyledButton implements Toggleable {
    public final ActionMenuHost listener;

    public ToolbarButton(ActionMenuHost listener, Context context) {
        super(context, null, 2130968609);
        this.listener = listener;
        setClickable(true);
        setFocusable(true);
        setVisibility(VISIBLE);
        setEnabled(true);

        // The tooltip uses the content description as it stands at construction.
        Accessibility.setTooltip(this, getContentDescription());

        setOnTouchListener(new OverflowTouchListener(this, this));
    }
    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final boolean isToggleable() {
        return false;
    }

    @Override
    public final boolean performClick() {
        // View.performClick returns true when an attached OnClickListener ran, and then the
        // overflow menu is skipped.
        if (super.performClick()) {
            return true;
        }
        playSoundEffect(SoundEffectConstants.CLICK);
        listener.showOverflowMenu();
        return true;
    }

    @Override
    public final boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l,t,r,b);
        Drawable d = getDrawable();
        Drawable bg = getBackground();
        if (d != null && bg != null) {
            int width = getWidth();
            int height = getHeight();
            // The hotspot is a square whose half side is half the larger dimension.
            int bounds = Math.max(width, height) / 2;
            int xOffset = getPaddingLeft() - getPaddingRight();
            int yOffset = getPaddingTop() - getPaddingBottom();
            // Centre of the padded content: with width 48, left padding 8 and right padding 0, x
            // is 28. With height 40 and no vertical padding, the bounds are 4, -4, 52, 44.
            width = (width + xOffset) / 2;
            height = (height + yOffset) / 2;
            bg.setHotspotBounds(width - bounds, height - bounds, width + bounds, height + bounds);
        }
        return changed;
    }
}
