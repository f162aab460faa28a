package de.ralribex.droid.widget;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import unnamed.App;
import unnamed.FloatCallback;

/**
 * An animator callbacks the listener on each tick of the
 * linear interpolator interval.
 */
public class Animator {

	private ObjectAnimator animator;

	private long startTime;

	private FloatCallback animatorListener;

	private float startValue;
	private float endValue;

	public Animator() {
		super();
		// The values are replaced by 1..100 on each start; the ObjectAnimator drives setInvalidate
		// through the "invalidate" property name.
		animator = ObjectAnimator.ofInt(this, "invalidate", 1, 1);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(0);
	}

	public Animator(FloatCallback animatorListener) {
		this();
		this.animatorListener = animatorListener;
	}

	/**
	 * @return 1/100 of the end value
	 */
	public float getInterval() {
		// Example: endValue 250 gives 2.5, whatever the start value.
		return endValue / 100f;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @param animatorListener the animatorListener to set
	 */
	public void setAnimatorListener(FloatCallback animatorListener) {
		this.animatorListener = animatorListener;
	}

	/**
	 * Called by the ObjectAnimator through the "invalidate" property
	 */
	@SuppressWarnings("UnusedDeclaration")
	public void setInvalidate(int percent) {
		// Linear mapping of percent 1..100 onto startValue..endValue; e.g. start 0, end 200 and
		// percent 50 give 100. Since ticks begin at 1, the first value is slightly past
		// startValue.
		float value = startValue + ((endValue - startValue) * percent / 100f);

		if (animatorListener != null) {
			animatorListener.accept(value);
		}
	}

	public void start(long duration, float endValue) {
		start(duration, 0, endValue);
	}

	public void start(long duration, float startValue, float endValue) {
		// Cancels any running animation first so two runs never feed the listener at once.
		stop();
		this.startValue = startValue;
		this.endValue = endValue;

		animator.setDuration(duration);
		animator.setIntValues(1, 100);
		App.logger.debug("Animator start %dms; %.2f - %.2f", duration, startValue, endValue);
		animator.start();
		// Recorded after start() returns, so it can be slightly later than the first tick.
		startTime = System.currentTimeMillis();
	}

	public void stop() {
		animator.cancel();
	}


}
