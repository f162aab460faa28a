package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The one touch listener of a view that hands each touch to several listeners, in the order they
 * were added; the touch counts as handled when any of them handled it.
 */
public final class CompositeTouchListener implements View.OnTouchListener {

    public final LinkedHashSet<View.OnTouchListener> touchListeners = new LinkedHashSet<>();

    public void addTouchListener(View.OnTouchListener listener) {
        touchListeners.add(listener);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        // A listener may remove itself while handling the touch.
        for (View.OnTouchListener listener : new ArrayList<>(touchListeners)) {
            handled |= listener.onTouch(view, event);
        }
        return handled;
    }
}
