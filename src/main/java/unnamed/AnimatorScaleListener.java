/*
 * Holds a ValueAnimator duration-scale listener for an AnimationHandler.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorScaleListener {
    public final AnimationHandler owner;
    public DurationScaleListener listener;

    public AnimatorScaleListener(AnimationHandler animationHandler) {
        this.owner = animationHandler;
    }

    /**
     * Clears the field even when unregistering reports false.
     */
    public final boolean unregisterListener() {
        boolean unregistered = ValueAnimator.unregisterDurationScaleChangeListener(this.listener);
        this.listener = null;
        return unregistered;
    }
}
