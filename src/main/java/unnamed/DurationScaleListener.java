/*
 * Stores each new animator duration scale reported by the platform in the durationScale field
 * reached through owner.owner.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {

	public final AnimatorScaleListener owner;

	public DurationScaleListener(AnimatorScaleListener owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged(float scale) {
		owner.owner.durationScale = scale;
	}

}
