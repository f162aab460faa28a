/*
 * Redraws an animated drawable on each animator frame, but only while the shared animation state
 * reports running with a non-zero state and the drawable is visible.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Listener for animated drawable.
 */
public final class DrawableAnimationListener 
	implements ValueAnimator.AnimatorUpdateListener {
	
	
	public final AnimatedDrawable drawable;
	public final AnimationState animState;
	
	
	public DrawableAnimationListener(AnimatedDrawable drawable, AnimationState animState) {
		this.drawable = drawable;
		this.animState = animState;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator _animation) {
		// redraw only while running and in a non-zero state
		if (!animState.isRunning(true) || 
				animState.state == 0) {
			return;
		}
		// Invisible drawables skip invalidation, so hidden ones cause no redraw.
		if (drawable.isVisible()) {
			drawable.invalidateSelf();
		}
    }

}
