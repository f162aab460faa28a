/*
 * Animator listener that holds a ViewState and overrides no callbacks, so every animation event is
 * ignored.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsListener extends AnimatorListenerAdapter {
    private final ViewState mViewBounds;

    public ViewBoundsListener(ViewState viewBounds) {
        this.mViewBounds = viewBounds;
    }
}
