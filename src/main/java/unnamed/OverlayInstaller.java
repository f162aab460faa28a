/*
 * Creates a hidden ThemeColorView overlay for a container and wires window-inset and callback
 * listeners to this installer. It tracks a current and target WindowInsetValues state, both
 * starting at NONE, plus the container's solid background color. The overlay is added to the
 * container either at once or when a child's attach state changes, depending on the children it
 * finds.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class OverlayInstaller {

    public final ThemeColorView overlay;

    public final ArrayList listeners = new ArrayList();

    public WindowInsetValues currentState = WindowInsetValues.NONE;

    /**
     * Starts out equal to currentState, so no state change is pending right after construction.
     */
    public WindowInsetValues targetState;

    public int backgroundColor;

    public OverlayInstaller(ViewGroup container) {
        targetState = currentState;
        Drawable background = container.getBackground();
        // Only a ColorDrawable background yields a color; any other background, or none, is
        // recorded as 0.
        backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        overlay = new ThemeColorView(this, container.getContext(), container);
        // The overlay starts gone and skips onDraw, so it takes no space and draws nothing until
        // something changes it.
        overlay.setVisibility(View.GONE);
        overlay.setWillNotDraw(true);
        CallbackAdapter listener = new CallbackAdapter(8, this);
        WeakHashMap viewMap = ViewSupport.viewMap;
        WindowInsetsHelper.setListener(overlay, listener);
        ViewSupport.setCallback(overlay, new OverlayListener(this));
        // Find the last child whose attach state differs from the container's;
        // without one the overlay is added at once, otherwise adding waits for that child.
        int index = container.getChildCount() - 1;
        View child;
        while (true) {
            if (index < 0) {
                child = null;
                break;
            }
            child = container.getChildAt(index);
            if (child.isAttachedToWindow() != container.isAttachedToWindow()) {
                break;
            }
            index--;
        }
        if (child == null) {
            // Index 0 puts the overlay first among the children, beneath all of them in drawing
            // order.
            container.addView(overlay, 0);
            return;
        }
        child.addOnAttachStateChangeListener(new OverlayAttachListener(container, overlay));
    }

}
