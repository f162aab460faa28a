package de.ralribex.droid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.WebView;

/**
 * WebView with max height displayed with fade out.
 */
public class MaxHeightWebView extends WebView {

	/**
	 * the used background color to fade
	 */
	public int backgroundColor;

	/**
	 * factor from the screen size to calculate the maximum height
	 */
	public float maxHeightFactor = 0.6f;

	/**
	 * the faded out overlay
	 */
	public final Paint fadePaint = new Paint();

	/**
	 * Amount of fade in pixel, based on 40dp
	 */
	public final int fadeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f,
			getResources().getDisplayMetrics());

	/**
	 * Constructor with layout specific configuration
	 * 
	 * @param context
	 *            the context used
	 * @param attrs
	 *            the resource ids to load
	 */
	public MaxHeightWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draw the fade out if there is more content and a background color to fade to
		if ((fadeHeight > 0) && (backgroundColor != 0)) {

			//Get scroll position
			int scrollY = getScrollY();
			// All values are in content coordinates, because the canvas is already translated by
			// the scroll offset.
			int viewportHeight = getHeight();
			int scrollBottom = viewportHeight + scrollY;
			int contentHeight = computeVerticalScrollRange();
			// Example: content range 1000, height 400 and scroll 500 leave 100 px below the
			// visible bottom.
			int contentLeft = contentHeight - scrollBottom;
			// Check if there is content left of the current scroll bottom.
			if (contentLeft > 0) {
				// Alpha grows with the remaining content and is full once it reaches the fade height.
				int fadeAlpha = (int) (Math.min(1.0f, (float) contentLeft / fadeHeight) * 255.0f);
				// Example: with fadeHeight 100 and 50 px left, alpha is 127. From 100 px left on,
				// alpha is 255.
				int fadeColor = Color.argb(fadeAlpha, Color.red(backgroundColor), Color.green(backgroundColor),
						Color.blue(backgroundColor));
				float fadeTop = scrollBottom - fadeHeight;
				float fadeBottom = scrollBottom;
				// The start color 0 is fully transparent, so the overlay runs from clear at
				// fadeTop to the background color at the visible bottom.
				LinearGradient fadeGradient = new LinearGradient(0, fadeTop, 0, fadeBottom, 0, fadeColor,
						Shader.TileMode.CLAMP);
				Paint fadePaint = this.fadePaint;
				fadePaint.setShader(fadeGradient);
				// Draw a rectangle with the fade out in the view area.
				canvas.drawRect(getScrollX(), fadeTop, getScrollX() + getWidth(), fadeBottom, fadePaint);
			}
		}
	}

	/**
	 * Calculate the height
	 * 
	 * @see android.webkit.WebView#onMeasure(int, int)
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact height is respected with no cap.
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int probeHeight;
		// With no limit, the screen height is the base. Example: 2000 px × 0.6 gives a cap of 1200
		// px, applied as AT_MOST.
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			probeHeight = dm.heightPixels;
		} else {
			probeHeight = MeasureSpec.getSize(heightMeasureSpec);
		}
		int maxHeight = (int) (probeHeight * maxHeightFactor);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The suggested minimum is clipped to the cap, so it can never push the height past
		// maxHeight.
		int minimumHeight = Math.min(getSuggestedMinimumHeight(), maxHeight);

		if (getMeasuredHeight() < minimumHeight) {
			setMeasuredDimension(getMeasuredWidth(), minimumHeight);
		}
	}

	/**
	 * Notification for scroll view
	 * 
	 * @see android.webkit.WebView#onScrollChanged(int, int, int, int)
	 */
	@Override
	public final void onScrollChanged(int currentHorizontalScroll, int currentVerticalScroll,
			int oldHorizontalScroll, int oldVerticalScroll) {
		super.onScrollChanged(currentHorizontalScroll, currentVerticalScroll, oldHorizontalScroll, oldVerticalScroll);
		// The fade depends on the scroll position, so every scroll needs a redraw.
		invalidate();
	}

	/**
	 * @see android.webkit.WebView#setBackground(android.graphics.drawable.Drawable)
	 */
	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
		// Only a ColorDrawable updates the fade color; other drawables keep the previous one. A
		// value of 0 disables the fade.
		if (background instanceof ColorDrawable) {
			backgroundColor = ((ColorDrawable) background).getColor();
		}
	}
	
	/**
	 * @see android.webkit.WebView#setBackgroundColor(int)
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		backgroundColor = color;
	}

	/**
	 * set the factor
	 * 
	 * @param maxHeightFactor
	 *            the factor to used
	 */
	public void setMaxHeightFactor(final float maxHeightFactor) {
		this.maxHeightFactor = maxHeightFactor;
		// The factor is only read in onMeasure, so a new layout pass is needed.
		requestLayout();
	}

}
