/*
 * Forwards each animation frame to a ViewTransition. It passes the two views fixed at construction
 * and the animator's current fraction, so one transition can drive both views together.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatedViewUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ViewTransition updater;
    public final View firstView;
    public final View secondView;

    public AnimatedViewUpdater(ViewTransition viewTransition, View view, View view2) {
        this.updater = viewTransition;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view2 = this.secondView;
        // The fraction has already passed through the animator's interpolator, so the transition
        // sees eased progress.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        this.updater.update(this.firstView, view2, animatedFraction);
    }
}
