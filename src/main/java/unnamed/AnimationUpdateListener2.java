/*
 * One animator update listener shared by several widgets: kind picks how the current animated
 * value is applied to target, which must have the type that branch casts to. Float values drive a
 * bottom sheet's shape scale, a fast scroller's fade, two ink page indicator properties or a text
 * input layout field. An Integer value scrolls a tab layout horizontally.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import io.github.dreierf.materialintroscreen.widgets.InkPageIndicator;

import java.util.WeakHashMap;

public final class AnimationUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
	/**
	 * Branch selector for onAnimationUpdate: 0 to 4 each pick a branch, and any other value falls
	 * through to the TextInputLayout case.
	 */
	public final int kind;
	public final Object target;

	public AnimationUpdateListener2(int i, Object obj) {
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		Object obj = this.target;
		float floatValue;
		FastScroller fastScroller;
		int alpha;
		switch (kind) {
			case 0:
				floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				MaterialShapeDrawable materialShapeDrawable = ((BottomSheetBehavior) obj).j;
				if (materialShapeDrawable != null) {
					ShapeConstantState shapeConstantState = materialShapeDrawable.constantState;
					// An unchanged value returns without invalidating; a new value sets both the
					// dirty and dirtyShadow flags before invalidateSelf.
					if (shapeConstantState.scaleY != floatValue) {
						shapeConstantState.scaleY = floatValue;
						materialShapeDrawable.dirty = true;
						materialShapeDrawable.dirtyShadow = true;
						materialShapeDrawable.invalidateSelf();
						return;
					} else {
						return;
					}
				} else {
					return;
				}
			case 1:
				// Maps a 0..1 fraction to an alpha of 0..255, e.g. 0.5 gives 127.5, truncated to
				// 127.
				alpha = (int) (255.0f * ((Float) valueAnimator.getAnimatedValue()).floatValue());
				fastScroller = (FastScroller) obj;
				fastScroller.verticalThumbDrawable.setAlpha(alpha);
				fastScroller.verticalTrackDrawable.setAlpha(alpha);
				fastScroller.recyclerView.invalidate();
				return;
			case 2:
				InkPageIndicator inkPageIndicator = (InkPageIndicator) obj;
				float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				inkPageIndicator.C = floatValue2;
				inkPageIndicator.O.a(floatValue2);
				WeakHashMap concurrentHashMap = ViewCompat.transitionNameMap;
				inkPageIndicator.postInvalidateOnAnimation();
				return;
			case 3:
				InkIndicatorAnimator inkIndicatorAnimator = (InkIndicatorAnimator) obj;
				InkPageIndicator inkPageIndicator2 = inkIndicatorAnimator.indicator;
				int i = inkIndicatorAnimator.pageIndex;
				float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				float[] fArr = inkPageIndicator2.I;
				// An index past the end of the indicator's array is ignored rather than thrown,
				// but the view is still invalidated.
				if (i < fArr.length) {
					fArr[i] = floatValue3;
				}
				WeakHashMap concurrentHashMap2 = ViewCompat.transitionNameMap;
				inkPageIndicator2.postInvalidateOnAnimation();
				return;
			case 4:
				((TabLayout) obj).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
				return;
			default:
				((TextInputLayout) obj).C0.m(((Float) valueAnimator.getAnimatedValue()).floatValue());
				return;
		}
	}
}
