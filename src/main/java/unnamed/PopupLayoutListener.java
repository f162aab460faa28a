/*
 * Reacts to each global layout pass of a view tree by switching on kind and casting target to the
 * class that kind expects. Kind 0 applies the spinner's text direction and alignment to its popup
 * layout when the popup is not showing, then unregisters itself. Kinds 1, 2 and the default branch
 * show popups again while their anchor is visible and dismiss them otherwise. Kind 4 sets the
 * animator's target to its animated view again.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Layout listeners of AppCompat's popups (the spinner's drop-down, an anchored popup, cascading
 * and standard menu popups, a target animator), which the compiler had merged into LayoutCallback;
 * the kinds are theirs there. Nothing in the app makes them.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Picks the branch in onGlobalLayout; target must be the class that branch casts to, or the
     * cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public PopupLayoutListener(int kind, Object target) {
       this.kind = kind;
       this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 0:
                DropDownSpinner spinner = (DropDownSpinner) target;
                if (!spinner.getInternalPopup().isShowing()) {
                    spinner.popupLayout.updateLayout(spinner.getTextDirection(), spinner.getTextAlignment());
                }

                // Only kind 0 removes itself, so its update runs at most once per registration;
                // the other kinds keep running on every layout pass.
                final ViewTreeObserver vto = spinner.getViewTreeObserver();
                    if (vto != null) {
                        vto.removeOnGlobalLayoutListener(this);
                    }
                break;
            case 1:
                AnchoredPopup anchoredPopup = (AnchoredPopup) target;
                View anchorView = anchoredPopup.anchorView;
                // getGlobalVisibleRect writes into the popup's visibleRect and returns false when
                // no part of the anchor is on screen.
                if (!anchorView.isAttachedToWindow() || !anchorView.getGlobalVisibleRect(anchoredPopup.visibleRect)) {
                    // The anchor was detached from the window or is not visible.
                    anchoredPopup.dismiss();
                } else {
                    anchoredPopup.updatePosition();
                    anchoredPopup.show();
                }
                break;
            case 2:
                ScrollHolder scrollHolder = (ScrollHolder) target;
                ArrayList scrollHolderItems = scrollHolder.items;
                // An empty list, or a hidden first entry, leaves the popups as they are.
                if (scrollHolder.isShowing() && scrollHolderItems.size() > 0 && !((PopupEntry) scrollHolderItems.get(0)).popup.hidden) {
                    if (scrollHolder.anchorView != null && scrollHolder.anchorView.isShown()) {
                        Iterator pIt = scrollHolderItems.iterator();
                        while (pIt.hasNext()) {
                            ((PopupEntry) pIt.next()).popup.show();
                        }
                    } else {
                        scrollHolder.dismiss();
                    }
                }
                break;
            case 4:
                TargetAnimator targetAnimator = (TargetAnimator) target;
                targetAnimator.setTarget(targetAnimator.animatedView);
                break;
            // Takes kind 3 and any unlisted value.
            default: {
                LayoutObserver layoutObserver = (LayoutObserver) target;
                MenuPopupBase menuPopupBase = layoutObserver.menuPopup;
                if (layoutObserver.isShowing() && !menuPopupBase.hidden) {
                    if (layoutObserver.anchorView != null && layoutObserver.anchorView.isShown()) {
                        menuPopupBase.show();
                        // Returning here skips the dismiss below.
                        return;
                    }
                    layoutObserver.dismiss();
                }
            }
        }
    }
}
