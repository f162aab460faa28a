package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import java.util.WeakHashMap;

/**
 * Scrolls a list automatically while a touch is held near its edges.
 */
public final class AutoScrollListener implements View.OnTouchListener
{
	public final AccelerateInterpolator interpolator = new AccelerateInterpolator();

	public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

	public final float[] velocityScale = new float[2];

	public final float[] maxVelocity = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };

	public final float[] accelerationScale = new float[2];

	public final float[] minVelocity = new float[2];

	public final float[] maxAcceleration = new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
	
	public final int edgeType;
	
	public final int delayMillis;

	public final ScrollState scrollState = new ScrollState();
	
	public final MenuPopup3 scrollableView;
	public final MenuPopup3 listView;

	public ScrollAnimationRunnable scrollRunnable;

	public boolean needsReset;
	
	public boolean enabled;
	
	public boolean animating;
	
	public boolean pressed;
	
	public boolean scrolling;

	/**
	 * Constructs an AutoScrollListener
	 *
	 * @param listView the list view that is scrolled
	 */
	public AutoScrollListener(MenuPopup3 listView) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		// Scales with density. At density 2: (int)(3150 + 0.5) / 1000 = 3.15.
		float onedp = (int) ((1575 * density) + 0.5f) / 1000.0f;
		this.maxAcceleration[0] = onedp;
		this.maxAcceleration[1] = onedp;
		// At density 2: (int)(630 + 0.5) / 1000 = 0.63, the smallest nonzero velocity magnitude.
		float onedp2 = (int) ((density * 315) + 0.5f) / 1000.0f;
		this.minVelocity[0] = onedp2;
		this.minVelocity[1] = onedp2;
		this.edgeType = 1;
		this.maxVelocity[0] = Float.MAX_VALUE;
		this.maxVelocity[1] = Float.MAX_VALUE;
		this.velocityScale[0] = 0.2f;
		this.velocityScale[1] = 0.2f;
		this.accelerationScale[0] = 0.001f;
		this.accelerationScale[1] = 0.001f;
		this.delayMillis = TAP_TIMEOUT;
		this.scrollState.startTime = Long.MIN_VALUE;
		this.scrollState.stopTime = -1L;
		this.scrollState.deltaTime = 0L;
		this.scrollState.rampUpDuration = 500;
		this.scrollState.rampDownDuration = 500;
		this.scrollableView = listView;
		this.listView = listView;
	}

	/**
	 * Stops the scrolling, unless the scroll animation is running
	 *
	 * @see ScrollState
	 */
	public final void scrollStep() {
		// While animating, only needsReset is cleared, so the next touch can start scrolling
		// again.
		if(this.animating) {
			this.needsReset = false;
			return;
		}
		long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
		// Clamped to [0, rampDownDuration]. Start 1000 and now 1300 give 300; now 1800 gives 500.
		int duration = (int) (currentAnimationTimeMillis - this.scrollState.startTime);
		if(duration>this.scrollState.rampDownDuration) {
			duration = this.scrollState.rampDownDuration;
		} else if(duration<0) {
			duration = 0;
		}
		this.scrollState.effectiveRampDown = duration;
		// Sampled before stopTime is updated, so getValueAt still sees the previous stop time.
		this.scrollState.stopValue = this.scrollState.getValueAt(currentAnimationTimeMillis);
		this.scrollState.stopTime = currentAnimationTimeMillis;
	}

	/**
	 * Checks if the list can scroll further in the vertical direction of the target velocity
	 *
	 * @see ScrollState
	 * @return true if the list can scroll more of its items, false otherwise
	 */
	public final boolean canScrollMore() {
		ScrollState sst = this.scrollState;
		// Sign of the vertical target velocity. For 0, 0/0 is NaN, which casts to 0, so the method
		// returns false.
		int verticalDirection = (int) (sst.targetVelocityY / Math.abs(sst.targetVelocityY));
		Math.abs(sst.targetVelocityX);
		if(verticalDirection!=0) {
			MenuPopup3 scrollableView = this.scrollableView;
			int itemCount = scrollableView.getCount();
			if(itemCount==0) {
				return false;
			}
			int vertical = scrollableView.getChildCount();
			int top = scrollableView.getFirstVisiblePosition();
			if(verticalDirection>0) {
				// Downward: items exist past the visible ones, or the last child extends below the
				// view. 20 items, first visible 10 and 8 children give 18 < 20, so true.
				return top + vertical<itemCount || scrollableView.getChildAt(vertical - 1).getBottom() > scrollableView.getHeight();
			} else if(verticalDirection<0) {
				// Upward: items exist above, or the first child is partly above the top.
				return top>0 || scrollableView.getChildAt(0).getTop() < 0;
			}
		}
		return false;
	}

	/**
	 * Updates the target velocity from the touch position and starts scrolling
	 * if the list can scroll further
	 *
	 * @param view the touched view
	 * @param event the touch event
	 * @return always false, the event is not consumed
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if(!this.enabled) {
			return false;
		}

		switch(event.getActionMasked()) {
		case 0:
			this.pressed = true;
			this.scrolling = false;
		// ACTION_DOWN falls through into ACTION_MOVE so the first touch also computes a velocity.
		case 2: {
			float targetVelocityX = this.computeTargetVelocity(
					0,
					event.getX(),
					view.getWidth(),
					this.listView.getWidth() );
			float targetVelocityY = this.computeTargetVelocity(1, event.getY(), view.getHeight(), this.listView.getHeight());
			ScrollState sst = this.scrollState;
			sst.targetVelocityX = targetVelocityX;
			sst.targetVelocityY = targetVelocityY;
			// needsReset stays true after a start, so later moves only update the target velocity.
			if(!this.needsReset && this.canScrollMore()) {
				if(this.scrollRunnable==null) {
					this.scrollRunnable = new ScrollAnimationRunnable(this);
				}
				this.needsReset = true;
				this.animating = true;
				// The first start waits the tap timeout so a plain tap does not scroll. Later
				// starts run at once.
				if(!this.scrolling && this.delayMillis>0) {
					View target = this.listView;
					ScrollAnimationRunnable sr = this.scrollRunnable;
					WeakHashMap map = ViewHelper.viewMap;
					target.postOnAnimationDelayed(sr, this.delayMillis);
				} else {
					this.scrollRunnable.run();
				}
				this.scrolling = true;
				// Always returns false so the list still receives the touch.
				return false;
			}
			return false;
		}
		case 1:
		case 3: {
			this.scrollStep();
			return false;
		}
		}

		return false;
	}

	/**
	 * Computes the scroll velocity for a touch coordinate near an edge of the view
	 *
	 * @param direction 0 for x, 1 for y
	 * @param coordinate the touch coordinate
	 * @param targetVelocity the size of the touched view
	 * @param exactVelocity the size of the list view
	 * @return 0, or the velocity clamped to the minimum and maximum, negative towards the start
	 */
	public final float computeTargetVelocity(int direction, float coordinate, float targetVelocity, float exactVelocity) {
		// The edge zone is 0.2 of the touched view's size, capped by maxVelocity. Height 500 gives
		// a zone of 100.
		float targetVelocity2 = clamp(this.velocityScale[direction] * targetVelocity, 0.0f, this.maxVelocity[direction]);
		float computeEdgeValue = this.computeEdgeValue(coordinate, targetVelocity2);
		// Positive near the end edge, negative near the start. Height 500, y 450: start 0, end 1 -
		// 50/100 = 0.5, interpolated to 0.25.
		float computeEdgeValue2 = this.computeEdgeValue(targetVelocity - coordinate, targetVelocity2) - computeEdgeValue;
		if(computeEdgeValue2<0.0f) {
			computeEdgeValue2 = -this.interpolator.getInterpolation(-computeEdgeValue2);
			computeEdgeValue2 = clamp(computeEdgeValue2, -1.0f, 1.0f);
		} else if(computeEdgeValue2>0.0f) {
			computeEdgeValue2 = this.interpolator.getInterpolation(computeEdgeValue2);
			computeEdgeValue2 = clamp(computeEdgeValue2, -1.0f, 1.0f);
		} else {
			computeEdgeValue2 = 0.0f;
		}
		// Outside both zones the result is exactly 0, so the minimum velocity is not applied.
		if(computeEdgeValue2==0.0f) {
			return 0.0f;
		}
		final float multiplier = this.accelerationScale[direction];
		final float minValue = this.minVelocity[direction];
		final float maxValue = this.maxAcceleration[direction];
		// List height 500 gives 0.5; 0.25 * 0.5 = 0.125, raised to the 0.63 minimum at density 2.
		final float acceleration = multiplier*exactVelocity;
		if(computeEdgeValue2>0.0f) {
			return clamp(computeEdgeValue2*acceleration, minValue, maxValue);
		}
		// Clamps the magnitude and keeps the sign.
		return -clamp(-computeEdgeValue2*acceleration, minValue, maxValue);
	}

	public final float computeEdgeValue(float coordinate, float size) {
		// A zero-size zone would divide by zero.
		if(size==0.0f) {
			return 0.0f;
		}
		// edgeType is fixed to 1 in the constructor, so the 0/1 branch is the one that runs.
		int edgeType = this.edgeType;
		switch(edgeType) {
		case 2: {
			if(coordinate<0.0f) {
				return -coordinate/-size;
			}
			return 0.0f;
		}
		case 0:
		case 1: {
			if(coordinate<size) {
				if(coordinate>=0.0f) {
					return 1.0f-coordinate/size;
				}
				// A touch before the start edge counts as full strength only once scrolling has
				// begun.
				if(this.needsReset && edgeType==1) {
					return 1.0f;
				}
			}
			return 0.0f;
		}
		default: {
			return 0.0f;
		}
		}
	}

	/**
	 * Clamps the given value between a minimum and a maximum
	 *
	 * @param n the value to clamp
	 * @param min the minimum value
	 * @param max the maximum value
	 * @return if n is greater than max max is returned, else if n is smaller than min min is returned, else n
	 */
	public static float clamp(float n, float min, float max) {
		if(n>max) {
			return max;
		}
		if(n < min) {
			return min;
		}
		return n;
	}
}
