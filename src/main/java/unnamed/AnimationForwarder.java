/*
 * Adapts the platform's Animatable2 callback to an AnimationListener, passing the drawable from
 * each start and end event straight on to the listener it was built with.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationForwarder extends Animatable2.AnimationCallback {
	public AnimationForwarder(AnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onAnimationEnd(Drawable drawable) {
		this.listener.onEnd(drawable);
	}

	@Override
	public final void onAnimationStart(Drawable drawable) {
		this.listener.onStart(drawable);
	}

	public final AnimationListener listener;
}
