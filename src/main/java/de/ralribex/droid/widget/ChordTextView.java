package de.ralribex.droid.widget;

import de.bravitro.droid.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.App;
import unnamed.DrawableFactory;
import unnamed.Refreshable2;
import unnamed.ThemeDrawables;

/**
 * a chord text field with selection and a progress line
 * 
 */
public class ChordTextView extends HtmlTextView implements Refreshable2 {

	/**
	 * the text color for which the alternative line color is used
	 */
	public int chordTextColor;

	public ObjectAnimator progressAnimator;
	public int progress;
	public int strokeWidth;
	public Paint chordPaint = new Paint();
	public int lineColor;
	public int halfStrokeWidth;

	/**
	 * is a chord currently selected
	 */
	public boolean chordSelected;

	/**
	 * the degree to display, can be null
	 */
	public Integer degree;

	/**
	 * get the degree to display
	 * 
	 * @return the degree, can be null
	 * 
	 */
	public Integer getDegree() {
		return degree;
	}

	/**
	 * when this is disabled
	 * 
	 * 
	 */
	public boolean isDisabled() {
		return false;
	}

	/**
	 * method to refresh a view
	 * 
	 */
	@Override
	public final void refresh() {
		updateColors();
	}

	/**
	 * update style of the text view
	 * 
	 */
	public final void updateColors() {

		// prepare color
		Integer color = getDegree();
		// A missing degree becomes -1 so the neutral branch below handles it.
		color = color != null ? color : -1;

		// neutral colors when disabled or without degree
		if (isDisabled() || color < 0) {

			// define our used color
			lineColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeIconTint);

			// custom drawable for selected mode
			if (chordSelected) {
				setBackground(DrawableFactory.createRoundedDrawable(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded), App.settingsStore.dimenToPx(2131165273)));
			} else {
				setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded));
			}
			setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
		}

		// set background based on degree
		else {

			// custom drawable for selected mode
			if (chordSelected) {
				setBackground(DrawableFactory.createSolidRoundedDrawable(color));
				setTextColor(App.settingsStore.getBorderColor(color));
			} else {
				setBackground(DrawableFactory.createHalfShadedDrawable(color, false));
				setTextColor(App.settingsStore.getBorderColor(color));
			}

			// the line color depends on the current text color
			lineColor = getCurrentTextColor() == chordTextColor ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorDivider) : ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelInactive);
		}
	}

	/**
	 * draw results with progress lines below
	 * 
	 * @param canvas the drawing target
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw only with progress and a visible size
		if (progress > 0 && getWidth() > 0 && getHeight() > 0) {

			// line color
			chordPaint.setColor(lineColor);

			// scroll with scroll view
			canvas.translate(getScrollX(), getScrollY());

			// determine half size of bar
			halfStrokeWidth = strokeWidth / 2;

			// get the current progress
			int widthToDraw = (getWidth() - strokeWidth) * progress / 100;

			// a simple progress line
			canvas.drawLine(
					halfStrokeWidth,
					halfStrokeWidth,
					halfStrokeWidth + widthToDraw,
					halfStrokeWidth,
					chordPaint);
		}

		// reset when finished
		if (progress >= 100) {

			// kill the animator
			if (progressAnimator != null) {
				// At 100 or more the line is drawn one last time, then progress resets so the next
				// frame draws nothing.
				progressAnimator.end();
				progressAnimator = null;
			}
			progress = 0;
		}
	}

	/**
	 * recalculate the stroke width
	 * 
	 */
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// calculate new width and size
		strokeWidth = getHeight() / 5;
		halfStrokeWidth = strokeWidth / 2;
		chordPaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * lets this text view react to selection event
	 * 
	 * @param selected
	 * 
	 */
	public void setChordSelected(boolean selected) {

		// return when not changed
		if (chordSelected == selected) {
			return;
		}

		// update the colors
		chordSelected = selected;
		updateColors();
	}

	/**
	 * set the progress visible on this field
	 * 
	 * @param newProgress the new progress to use
	 */
	public void setProgress(int newProgress) {
		progress = newProgress;
		// Only schedules a redraw; the line is painted in onDraw.
		invalidate();
	}

	/**
	 * the constructor
	 * 
	 * @param context is the given context
	 * @param attributeSet is the given attribute set
	 */
	public ChordTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
	}
}
