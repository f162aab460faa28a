/*
 * Starts and cancels a group of view animators together, applying a shared duration, interpolator
 * and step listener to each one before starting it. The running flag turns a repeated start, or a
 * repeated cancel, into a no-op until the other method is called.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class AnimationSet {

	public long duration;
	public ResultListener listener;
	public Interpolator interpolator;
	public final StepListener internalListener;
	public final ArrayList animations;
	public boolean running;

	public AnimationSet() {
		// A value of -1 means there is no shared duration, because start applies only values of
		// zero or more.
		duration = -1L;
		internalListener = new StepListener(this);
		animations = new ArrayList();
	}

	public final void cancel() {
		if (!running) return;

		for (WeakViewAnimator animator : (ArrayList<WeakViewAnimator>) animations) {
			animator.cancel2();
		}

		running = false;
	}

	public final void start() {
		if (running) return;
		for (WeakViewAnimator p : (ArrayList<WeakViewAnimator>) animations) {
			if (duration >= 0L) p.setDuration2(duration);
			if (interpolator != null) {
				View v = (View) p.viewRef.get();
				if (v != null) {
					v.animate().setInterpolator(interpolator);
				}
			}
			if (listener != null) p.setListener2(internalListener);
			View v = (View) p.viewRef.get();
			if (v != null) {
				v.animate().start();
			}
		}

		running = true;
	}
}
