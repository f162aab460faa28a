package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;

/**
 * An outside library's fade animations of a floating view (the fade counterparts of the circular
 * reveal in RevealAnimations): fade in and, with ViewHideListener, fade out and hide. They stood
 * in AudioBridge; nothing in the app calls them.
 */
public final class FadeAnimations {

	public void fadeIn(
			final View view,
			final Point translatePx,
			final long milis,
			final ChordFilter function) {

		// Animates alpha from 0 to 1 regardless of the current alpha; translatePx is not used.
		final float[] values = new float[] {0f, 1f};
		final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", values);
		anim.setDuration(milis)
			.addListener(new ViewShowListener(function, 1));
		anim.start();
	}

	public void fadeOut(
			final FadeTarget view,
			final Point translatePx,
			final long milis,
			final ViewDelegate2 function) {

		// A single value animates from the current alpha down to 0.
		final float[] values = new float[] {0f};

		final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", values);
		anim.setDuration(milis)
			.addListener(new ViewHideListener(function, 1));
		anim.start();
	}
}
