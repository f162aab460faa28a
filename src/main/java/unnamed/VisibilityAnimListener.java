/*
 * Tracks a visibility animation on its owner. At start it passes 0 (View.VISIBLE) to the holder,
 * records the animator and state 1, and clears the cancel flag. At end it resets the owner's state
 * and animator and, unless cancelled, applies 8 (GONE) when visible is true or 4 (INVISIBLE)
 * otherwise.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimListener extends AnimatorListenerAdapter {

	public boolean cancelled;
	public final AnimatedVisibilityOwner owner;
	public final boolean visible;

	public VisibilityAnimListener(AnimatedVisibilityOwner owner, boolean visible) {
		this.owner = owner;
		this.visible = visible;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		// Android calls onAnimationEnd after a cancel; this flag keeps that call from applying the
		// final visibility.
		cancelled = true;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		AnimatedVisibilityOwner owner = this.owner;
		owner.animState = 0;
		owner.currentAnimator = null;
		if (!cancelled) {
			VisibilityHolder holder = owner.visibilityHolder;
			boolean visible = this.visible;
			int notVisible = visible ? 8 : 4;
			holder.applyVisibility(notVisible, visible);
		}
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		AnimatedVisibilityOwner owner = this.owner;
		VisibilityHolder holder = owner.visibilityHolder;
		boolean visible = this.visible;
		holder.applyVisibility(0, visible);
		owner.animState = 1;
		owner.currentAnimator = animation;
		cancelled = false;
	}
}
