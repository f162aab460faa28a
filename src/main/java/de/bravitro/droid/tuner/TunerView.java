/*
 * Draws a tuner gauge from a TunerInfo: a centred bar with rows of shorter bars on each side, plus
 * an optional cents readout and a triangular marker. Each bar shows an in-tune, low or high
 * drawable while the frequency lies in its range, and an off drawable otherwise. setTunerInfo
 * hands in the data and updateUI queues a redraw. onDraw reruns recalculateSizes when noteCount
 * changes and redoes the step and marker maths when frequency changes, keeping the results in
 * fields between frames.
 */
package de.bravitro.droid.tuner;

import unnamed.StringFormat2;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.text.NumberFormat;

import de.bravitro.droid.R;

import unnamed.App;
import unnamed.BaseView;
import unnamed.LanguageUtils;
import unnamed.Strings2;
import unnamed.ThemeDrawables;
import unnamed.TunerInfo;

public class TunerView extends BaseView {

	public final Paint markerPaint;
	public final Paint textPaint;
	public final NumberFormat numberFormat;

	public final Drawable offDrawable;
	public final Drawable highDrawable;
	public final Drawable lowDrawable;
	public final Drawable inTuneDrawable;

	public final Rect bounds;
	public final Path markerPath;

	public final int markerHeight;

	public TunerInfo tunerInfo;
	public int lastN;
	public double lastDeviation;
	/**
	 * Marker x within bounds, reset to -1 on each frequency change and left there while frequency
	 * is -1; only values above 0 are drawn.
	 */
	public int markerX;

	public float stepWidth;
	/**
	 * Frequency span of one step; each side bar covers three steps and the centre bar four.
	 */
	public double stepCents;

	public int rowHeight;

	public TunerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.markerPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);

		this.textPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		this.textPaint.setTextSize(App.settingsStore.dimenToSp(R.dimen.smaller2_textSize));
		this.textPaint.setAntiAlias(true);
		this.textPaint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeTextDigiColor));
		this.textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/digital-7(mono).ttf"));

		this.numberFormat = NumberFormat.getInstance(LanguageUtils.getAppLocale());
		this.numberFormat.setMaximumFractionDigits(2);
		this.numberFormat.setMinimumFractionDigits(2);

		this.offDrawable = App.settingsStore.getTintedDrawableFromAttr(R.drawable.icon_tuner_off, R.attr.themeLabelInactive);
		this.highDrawable = App.settingsStore.getAttrDrawable(R.attr.tuning_high);
		this.lowDrawable = App.settingsStore.getAttrDrawable(R.attr.tuning_low);
		this.inTuneDrawable = App.settingsStore.getAttrDrawable(R.attr.tuning_inTune);

		this.bounds = new Rect();
		this.markerPath = new Path();

		this.markerHeight = App.settingsStore.dpToPx(6.0f);
	}

	public void setTunerInfo(TunerInfo tunerInfo) {
		this.tunerInfo = tunerInfo;
	}

	@Override
	public final void updateUI() {
		postInvalidate();
	}

	@Override
	public final void recalculateSizes() {
		bounds.left = 0;
		bounds.right = getWidth();
		// The height is at most half the width and is centred: 400 by 300 pixels gives rectDim 200
		// and bounds from y 50 to 250.
		int rectDim = Math.min(getWidth() / 2, getHeight());
		bounds.top = (getHeight() - rectDim) / 2;
		bounds.bottom = bounds.top + rectDim;

		int mrows = (tunerInfo.markCount / 2);

		// markCount must be at least 2, since mrows divides here; a height of 300 with markCount
		// 10 gives 300 * 2 / 3 / 5 + 1 = 41.
		rowHeight = bounds.height() * 2 / 3 / mrows + 1;
		int textSize = App.settingsStore.getFittedTextSize("9", new Rect(0, 0, rowHeight * 4, rowHeight), App.settingsStore.lineHeight * 2);
		textPaint.setTextSize(textSize);
	}

	public final Drawable pickDrawable(double from, double to) {
		// Both ends are inclusive, so a frequency exactly on an edge shared by two bars lights
		// both of them.
		if (tunerInfo.frequency < 0 || tunerInfo.frequency < from || tunerInfo.frequency > to) {
			return offDrawable;
		}

		// colorIndex belongs to the reading, not the bar, so every bar lit in one frame gets the
		// same drawable.
		switch (StringFormat2.ordinalOf(tunerInfo.colorIndex)) {
			case 0:
				return inTuneDrawable;
			case 1:
				return lowDrawable;
		}
		return highDrawable;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (tunerInfo == null) {
			return;
		}

		if (tunerInfo.noteCount != lastN) {
			lastN = tunerInfo.noteCount;
			recalculateSizes();
		}

		if (lastDeviation != tunerInfo.frequency) {
			lastDeviation = tunerInfo.frequency;
			markerX = -1;

			stepWidth = bounds.width() * 1f / tunerInfo.stepCount;

			if (tunerInfo.frequency != -1.0) {
				double offset = tunerInfo.frequency - tunerInfo.rangeOffset;
				if (offset < 0) {
					offset = 0;
				}
				stepCents = tunerInfo.rangeWidth / tunerInfo.stepCount;

				// The mapping is linear: width 600, rangeOffset 400, rangeWidth 100 and frequency
				// 450 give markerX 300; readings below rangeOffset clamp to 0, which is not drawn.
				markerX = (int) (bounds.width() * offset / tunerInfo.rangeWidth);
			}
		}

		double targetFreq = tunerInfo.targetFrequency;
		// With target 440 and stepCents 5, the centre bar covers 430 to 450; stepCents keeps its
		// last value while frequency is -1.
		double from = targetFreq - 2 * stepCents;
		double to = targetFreq + 2 * stepCents;

		double interval = 3 * stepCents;

		int top = bounds.top;
		int bottom = bounds.bottom - markerHeight - 1;

		Drawable drawable = pickDrawable(from, to);
		drawable.setBounds((int) (bounds.centerX() - stepWidth), top, (int) (bounds.centerX() + stepWidth), bottom);
		drawable.draw(canvas);

		double from2 = to - interval;
		double to2;

		int mrows = (tunerInfo.markCount / 2);

		for (int i = 1; i <= mrows; i++) {
			int rowY = top + i * rowHeight;

			// Row i sits 3 * i steps further out: for i 1 the left bar spans centreX - 4 to - 2
			// steps and the right bar + 2 to + 4, leaving a one-step gap to the centre bar.
			float xDelta = 2 * stepWidth + 3 * stepWidth * i;

			// Left ranges move down by interval while from2 moves up, so with the numbers above
			// row 1 covers 415 to 430 on the left and 450 to 465 on the right, each touching the
			// centre bar's range.
			from -= interval;
			to2 = from + interval;
			drawable = pickDrawable(from, to2);
			drawable.setBounds((int) (bounds.centerX() - xDelta + stepWidth), rowY, (int) (bounds.centerX() - xDelta + stepWidth * 3), bottom);
			drawable.draw(canvas);

			from2 += interval;
			to2 = from2 + interval;
			drawable = pickDrawable(from2, to2);
			drawable.setBounds((int) (bounds.centerX() + xDelta - stepWidth * 3), rowY, (int) (bounds.centerX() + xDelta - stepWidth), bottom);
			drawable.draw(canvas);
		}

		if (tunerInfo.showCents && tunerInfo.frequency > 0) {
			int triangleHeight = rowHeight / 2;
			// A positive difference is drawn at the left edge with its arrow after it; a negative
			// one is drawn as its absolute value at the right edge with the arrow before it; 0
			// draws nothing.
			int diff = tunerInfo.actualCents - tunerInfo.referenceCents;
			float realTop = bounds.top + rowHeight;
			float textWidth = textPaint.measureText("88") + triangleHeight / 2;
			if (diff > 0) {
				textPaint.setTextAlign(Paint.Align.LEFT);
				float realLeft = bounds.left;
				canvas.drawText(String.valueOf(diff), realLeft, realTop, textPaint);

				realLeft += textWidth;
				ThemeDrawables.drawArrow(bounds.top, realLeft, bounds.top + rowHeight, realLeft + triangleHeight, 4, canvas, textPaint);
			} else if (diff < 0) {
				textPaint.setTextAlign(Paint.Align.RIGHT);
				float realLeft = bounds.right;
				canvas.drawText(String.valueOf(Math.abs(diff)), realLeft, realTop, textPaint);

				realLeft -= textWidth + triangleHeight;
				ThemeDrawables.drawArrow(bounds.top, realLeft, bounds.top + rowHeight, realLeft + triangleHeight, 3, canvas, textPaint);
			}
		}

		if (tunerInfo.showMarker) {
			if (markerX > 0) {
				markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				markerPaint.setColor(tunerInfo.markerColor());
				markerPath.reset();
				markerPath.moveTo(markerX, bounds.bottom - markerHeight);
				markerPath.lineTo(markerX + markerHeight / 4, bounds.bottom);
				markerPath.lineTo(markerX - markerHeight / 4, bounds.bottom);
				canvas.drawPath(markerPath, markerPaint);
			}
		}
	}

}
