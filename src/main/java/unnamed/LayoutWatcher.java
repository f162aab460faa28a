package unnamed;

import android.view.View;

import androidx.core.view.OneShotPreDrawListener;

/**
 * Runs an action once a view has been laid out.
 */
public final class LayoutWatcher {

    private LayoutWatcher() {
    }

    /** Runs the action now when the view is laid out already, else before it is next drawn. */
    public static void whenLaidOut(View view, Runnable action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.run();
        } else {
            add(view, action);
        }
    }

    /** Runs the action once, before the view is next drawn. */
    public static OneShotPreDrawListener add(View view, Runnable action) {
        return OneShotPreDrawListener.add(view, action);
    }
}
