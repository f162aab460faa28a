/*
 * Runs on ActionBarController state when an animation ends. Mode 0 finishes a hide: it resets
 * translations, hides the container, ends any pending action mode and asks for insets again. Any
 * other mode only clears the running animation and requests a new layout.
 */
package unnamed;

import android.view.View;

public final class SheetHideListener extends EmptyCallbacks {
    public final int mode;
    public final ActionBarController owner;

    public SheetHideListener(ActionBarController controller, int mode) {
        super();
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd() {
        int mode = this.mode;
        ActionBarController controller = this.owner;
        switch (mode) {
            case 0:
                if (controller.shiftContent) {
                    // If we're set to shift view always we need to reset after animation
                    View view = controller.contentView;
                    if (view != null) {
                        view.setTranslationY(0f);
                        controller.container.setTranslationY(0f);
                    }
                }
                // Hiding comes only after the translation reset, and clearing currentAnimation
                // marks that no animation is in progress.
                controller.container.setVisibility(View.GONE);
                controller.container.setTransitioning(false);
                controller.currentAnimation = null;
                // The callback is finished with the current mode before both are cleared, so it
                // runs at most once for this hide.
                if (controller.actionModeCallback != null) {
                    controller.actionModeCallback.finishActionMode(controller.actionMode);
                    controller.actionMode = null;
                    controller.actionModeCallback = null;
                }
                // Insets are requested again so the overlay layout can adjust now that the bar is
                // gone.
                if (controller.overlayLayout != null) {
                    controller.overlayLayout.requestApplyInsets();
                    return;
                }
                return;
            default:
                controller.currentAnimation = null;
                controller.container.requestLayout();
                return;
        }
    }
}
