/*
 * Animator and item listener that keeps a child view in a parent's overlay while an animation runs
 * and takes it out afterwards. A reverse start adds the child to the overlay, tags the anchor with
 * it and marks the listener active. Forward ends, plain ends and item changes while active remove
 * the child, clear the tag and mark it inactive. Pause and resume detach and reattach the child,
 * and selection or addition events unregister the listener from the event.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class OverlayTransitionListener extends AnimatorListenerAdapter implements ItemListener {

    public boolean active = true;
    public final View anchor;
    public final ViewGroup overlayParent;
    public final View overlayChild;
    public final PresentationHost host;

    public OverlayTransitionListener(PresentationHost host, ViewGroup overlayParent, View overlayChild, View anchor) {
        this.host = host;
        this.overlayParent = overlayParent;
        this.overlayChild = overlayChild;
        this.anchor = anchor;
    }

    @Override
    public final void onItemAdded(Event event) {
        event.removeListener(this);
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onItemSelected(Event event) {
        event.removeListener(this);
    }

    @Override
    public final void onItemMoved(Event event) {
    }

    @Override
    public final void onItemRemoved(Event event) {
        throw null;
    }

    @Override
    public final void onItemChanged(Event event) {
        // The active flag stops removeOverlayView from running again once the child has already
        // been taken out.
        if (this.active) {
            removeOverlayView();
        }
    }

    public final void removeOverlayView() {
        this.anchor.setTag(2131297997, null);
        this.overlayParent.getOverlay().remove(this.overlayChild);
        this.active = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean reverse) {
        if (!reverse) {
            removeOverlayView();
        }
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        this.overlayParent.getOverlay().remove(this.overlayChild);
    }

    @Override
    public final void onAnimationResume(Animator animator) {
        View child = this.overlayChild;
        // A child with no parent was detached by the pause and goes back into the overlay; a child
        // that still has a parent makes the host refresh instead.
        if (child.getParent() == null) {
            this.overlayParent.getOverlay().add(child);
            return;
        }
        this.host.refresh();
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean reverse) {
        if (reverse) {
            View anchorView = this.anchor;
            View child = this.overlayChild;
            anchorView.setTag(2131297997, child);
            this.overlayParent.getOverlay().add(child);
            this.active = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        removeOverlayView();
    }
}
