/*
 * Animator listener for one view that also receives ItemListener callbacks. Around an animation it
 * gives a view with overlapping rendering a hardware layer for the duration and restores full
 * alpha afterwards. onClear saves the view's current alpha under a tag, or 0 when the view is not
 * visible, and onRefresh removes that tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class LayerAnimationListener extends AnimatorListenerAdapter implements ItemListener {
    public boolean layerChanged = false;
    public final View view;

    public LayerAnimationListener(View view) {
        this.view = view;
    }

    @Override // unnamed.ItemListener
    public final void onItemAdded(Event event) {
    }

    @Override // unnamed.ItemListener
    public final void onItemMoved(Event event) {
    }

    @Override // unnamed.ItemListener
    public final void onClear() {
        View view = this.view;
        // Visibility 0 is View.VISIBLE; a hidden or gone view records 0 instead of its alpha.
        view.setTag(2131298640, Float.valueOf(view.getVisibility() == 0 ? ViewAlphaUtils.impl.getAlpha(view) : 0.0f));
    }

    @Override // unnamed.ItemListener
    public final void onRefresh() {
        this.view.setTag(2131298640, null);
    }

    @Override // unnamed.ItemListener
    public final void onItemChanged(Event event) {
    }

    @Override // unnamed.ItemListener
    public final void onItemSelected(Event event) {
        throw null;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        ViewAlphaUtils.impl.setAlpha(this.view, 1.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        // Only a view with overlapping rendering and no layer (0, LAYER_TYPE_NONE) is switched to
        // LAYER_TYPE_HARDWARE (2); the flag records this, so onAnimationEnd undoes only a change
        // made here.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerChanged = true;
            view.setLayerType(2, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        if (this.layerChanged) {
            this.view.setLayerType(0, null);
        }
        // A reverse end leaves alpha as the animation left it; a forward end or a cancel forces it
        // back to 1.
        if (!isReverse) {
            ViewAlphaUtils.impl.setAlpha(this.view, 1.0f);
        }
    }

    @Override // unnamed.ItemListener
    public final void onItemRemoved(Event event) {
        throw null;
    }
}
