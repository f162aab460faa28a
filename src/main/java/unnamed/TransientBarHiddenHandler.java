package unnamed;

import android.view.View;

/**
 * Material's transient bottom bar (Snackbar) after its view is hidden: an attached view goes GONE
 * and the bar's gesture inset is reset. Its body stood in ChordFilter, where the compiler had merged
 * it; nothing in the app calls it. It needs the bar's internal gesture-inset controller
 * (GestureInsetController, as BottomBarAnimator does), so this file stays out of the build (README).
 */
public final class TransientBarHiddenHandler {
    public final Object target;

    public TransientBarHiddenHandler(Object target) {
        this.target = target;
    }

    public void hideView(View view) {
        // Only views attached to a parent are set to GONE (8). The gesture inset is reset in every
        // case.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((GestureInsetController) this.target).setGestureInset(0);
    }
}
