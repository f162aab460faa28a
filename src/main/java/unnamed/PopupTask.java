/*
 * Runs one of two popup steps, chosen by n. Mode 0 applies the pending flag bits and clears the
 * animating state. Every other mode shows the popup window at the anchor, then either fades the
 * anchor in or shows it at full opacity at once.
 */
package unnamed;

import android.view.View;

public final class PopupTask
implements Runnable {
    public final int n;
    public final PopupHolder popupHolder;

    public PopupTask(PopupHolder popupHolder, int n) {
        this.n = n;
        this.popupHolder = popupHolder;
    }

    @Override
    public final void run() {
        int n = this.n;
        PopupHolder popupHolder = this.popupHolder;
        switch (n) {
            default: {
                popupHolder.popupWindow.showAtLocation(popupHolder.anchor, 55, 0, 0);
                WeakViewAnimator weakViewAnimator = popupHolder.animator;
                if (weakViewAnimator != null) {
                    // Cancels any running animation first, so an old fade cannot overlap the new
                    // one.
                    weakViewAnimator.cancel2();
                }
                if (popupHolder.animated) {
                    View view2 = popupHolder.contentView;
                    // The fade is used only when animation is enabled and the content view is
                    // already laid out; otherwise the anchor appears at once.
                    if (view2 != null && view2.isLaidOut()) {
                        // fade the popup in
                        popupHolder.anchor.setAlpha(0.0f);
                        weakViewAnimator = ViewCompat.animate(popupHolder.anchor);
                        weakViewAnimator.setAlpha(1.0f);
                        popupHolder.animator = weakViewAnimator;
                        PopupFadeListener popupFadeListener = new PopupFadeListener(0, this);
                        weakViewAnimator.setListener2(popupFadeListener);
                        return;
                    }
                }
                popupHolder.anchor.setAlpha(1.0f);
                // 0 is View.VISIBLE.
                popupHolder.anchor.setVisibility(0);
                return;
            }
            case 0: 
        }
        // Each set bit is applied once, then pendingFlags is reset to 0 so a later run does not
        // apply it again.
        if ((popupHolder.pendingFlags & 1) != 0) {
            popupHolder.applyFlag(0);
        }
        if ((popupHolder.pendingFlags & 4096) != 0) {
            popupHolder.applyFlag(108);
        }
        popupHolder.animating = false;
        popupHolder.pendingFlags = 0;
    }
}
