/*
 * Abstract strategy for swipe-to-dismiss of a view inside a CoordinatorLayout. Subclasses define
 * the child offsets, start and end bounds, swipe range, minimum distance, direction and drag
 * fraction. They also supply the distance, velocity and view tests that decide whether a swipe
 * dismisses the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SwipeDismissDelegate {

	public abstract int getChildOffset(ViewGroup.MarginLayoutParams margins);

	public abstract float getDragFraction(int rawDragOffset);

	public abstract int getStartBound();

	public abstract int getEndBound();

	public abstract int getSwipeRange();

	public abstract int getMinSwipeDistance();

	public abstract int getViewOffset(View sheet);

	public abstract int getParentWidth(CoordinatorLayout parent);

	public abstract int getDirection();

	public abstract boolean isDismissDistance(float distance);

	public abstract boolean isSwipeable(View view);

	public abstract boolean isSwipeVelocity(float velocityX,
	                                        float velocityY);

	public abstract boolean shouldDismiss(View view, float xvel);

	public abstract void setMarginOffsets(ViewGroup.MarginLayoutParams lp,
	                                      int minOffset, int maxOffset);
}
