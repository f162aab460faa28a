/*
 * Draws a compact pattern preview without touch handling. Every step is a plain coloured cell:
 * on-beats use `beatColor`, the on-beat at the playing step uses `activeColor`, and off-beats use
 * `emptyColor`. Group boundaries are marked in the gaps. `updateLayout` splits the view into cells
 * and gaps. `updateColors` chooses a palette from the theme or from fixed colours when
 * `darkBackground` is true. When no machine is set and `showNoPattern` is on, a centred hint text
 * is drawn instead. `updateBackground` swaps the background for a themed drawable and restores it
 * later.
 */
package de.bravitro.droid.drum.machine;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import de.ralribex.chords.drum.model.DrumBeat;
import de.ralribex.chords.drum.model.DrumMachine;

import unnamed.App;
import unnamed.BaseView;
import unnamed.ObjectUtil;
import unnamed.ThemeDrawables;

public class DrumMachineViewMini extends BaseView {

	public DrumMachineViewMini(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fields declared below are initialised before this body runs. `darkBackground` is still
		// null here, so the first `updateColors` call picks the theme palette.
		fillPaint = ThemeDrawables.createTextPaint(App.settingsStore.typeface);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);

		updateColors();
	}

	// beats
	public Integer beatActive;

	public int activeColor;
	public int backgroundColor;
	public int beatColor;
	public int precisionColor;
	public int emptyColor;

	public final Paint fillPaint;
	public Paint textPaint;

	// model
	public DrumMachine drumMachine;

	public float cellGapX;
	public float cellGapY;
	public float cellHeight;
	public float cellWidth;

	public final Rect tmpRect = new Rect();

	/**
	 * Set only by `updateBackground`, so the original drawable is saved once per switch and is not
	 * overwritten by the replacement.
	 */
	public boolean backgroundReplaced;

	public Drawable originalBackground;
	public boolean showNoPattern;

	public Boolean darkBackground;

	@Override
	public final void onDraw(Canvas aCanvas) {
		// Checks the base readiness directly, because this class's `isReady` is false while no
		// machine is set.
		if (drumMachine == null && showNoPattern && super.isReady()) {
			if (textPaint == null) {
				textPaint = ThemeDrawables.createTextPaint(App.settingsStore.typeface);
				textPaint.setStyle(Paint.Style.FILL);
				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setTypeface(Typeface.DEFAULT_BOLD);
				textPaint.setAntiAlias(true);
			}
			textPaint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.noteListAdapter_getView));
			String text = getContext().getString(2131822655);

			// The hint is fitted to 90% of the width and the full height, starting from a size
			// given by a dimension resource.
			Rect r = new Rect(0, 0, (int) (getWidth() * 0.9f), getHeight());
			textPaint.setTextSize(App.settingsStore.getFittedTextSize(text, r,
					App.settingsStore.dimenToPx(2131165359)));

			float x = getWidth() / 2f;
			float y = getHeight() / 2f;
			y -= (textPaint.descent() + textPaint.ascent()) / 2f;

			aCanvas.drawText(text, x, y, textPaint);
			return;
		}
		if (!isReady()) {
			return;
		}

		int canvasWidth = getWidth();
		int canvasHeight = getHeight();

		// clear background
		tmpRect.set(0, 0, canvasWidth, canvasHeight);
		fillPaint.setColor(backgroundColor);
		aCanvas.drawRect(tmpRect, fillPaint);

		// draw frames for each beat
		float x = cellGapX;
		float y = cellGapY;

		// draw beat info
		DrumBeat[][] drumBeats = drumMachine.getDrumBeats();
		int precision = drumMachine.getTimingModel().getPrecision();

		for (int i = drumBeats.length - 1; i >= 0; --i) {
			DrumBeat[] drumBeatLine = drumBeats[i];
			float tempX = x;

			for (int p = 0; p < drumBeatLine.length; p++) {
				DrumBeat drumBeat = drumBeatLine[p];

				int beatColorLocal;
				if ((drumBeat != null) && drumBeat.isOn()) {
					// The active step is highlighted only where a beat is on, so playback position
					// is invisible on empty rows.
					if (ObjectUtil.equal(beatActive, Integer.valueOf(p))) {
						beatColorLocal = activeColor;
					} else {
						beatColorLocal = beatColor;
					}

				} else {
					beatColorLocal = emptyColor;
				}
				fillPaint.setColor(beatColorLocal);
				tmpRect.set((int) tempX, (int) y, (int) (tempX + cellWidth), (int) (y + cellHeight));
				aCanvas.drawRect(tmpRect, fillPaint);

				// mark precision
				if ((precision > 1) && (p > 0) && (p % precision == 0)) {
					fillPaint.setColor(precisionColor);
					aCanvas.drawRect((int) (tempX - cellGapX), (int) y, (int) tempX, (int) (y + cellHeight), fillPaint);
				}

				tempX += cellWidth + cellGapX;
			}
			y += cellHeight + cellGapY;
		}
	}

	@Override
	public final boolean isReady() {
		return (drumMachine != null && super.isReady());
	}

	@Override
	public final void updateLayout() {
		// try to fit all content into the given screen space

		if (!isReady()) {
			return;
		}

		// Any highlighted step is dropped because the step count may have changed.
		beatActive = null;

		// The cells share 90% of each side and the remaining 10% forms n+1 gaps. For example, a
		// height of 100 with 4 instruments gives cellHeight 22.5 and gapY 2.
		cellHeight = getHeight() * .9f / drumMachine.size();
		cellGapY = (getHeight() - cellHeight * drumMachine.size()) / (drumMachine.size() + 1);

		cellWidth = getWidth() * .9f / drumMachine.getBeats();
		cellGapX = (getWidth() - cellWidth * drumMachine.getBeats()) / (drumMachine.getBeats() + 1);

		invalidate();
	}

	public final void updateColors() {
		activeColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert);
		beatColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.quizStateCC_updateDurationView);

		// Only an explicit true selects the fixed dark palette; null and false both use theme
		// colours.
		if (darkBackground != null && darkBackground) {
			backgroundColor = App.settingsStore.context.getColor(2131099694);
			emptyColor = App.settingsStore.context.getColor(2131100112);
			precisionColor = App.settingsStore.context.getColor(2131100110);
		} else {
			backgroundColor = App.settingsStore.getDefaultColor();
			emptyColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorGradientEnd);
			precisionColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelInactive);
		}
	}

	public void setBeatActive(Integer anInteger) {
		this.beatActive = anInteger;

		invalidate();
	}

	public void setDarkBackground(Boolean darkBackground) {
		this.darkBackground = darkBackground;
		updateColors();

		invalidate();
	}

	public void setDrumMachine(DrumMachine aDrumMachine) {
		if (drumMachine != aDrumMachine) {
			drumMachine = aDrumMachine;
			updateLayout();
			beatActive = null;
			// A new or removed machine can start or end the no-pattern hint, so the background is
			// re-evaluated.
			updateBackground();
			invalidate();
		}
	}

	/**
	 * If no drum machine is set and showNoPattern is true, a hint text is
	 * shown instead of the beats.
	 */
	public void setShowNoPattern(boolean pbShowNoPattern) {
		this.showNoPattern = pbShowNoPattern;
		updateBackground();
		invalidate();
	}

	public final void updateBackground() {
		// The background is replaced only while the hint is actually shown.
		boolean newReplaced = showNoPattern && drumMachine == null;

		if (newReplaced != backgroundReplaced) {
			if (newReplaced) {
				originalBackground = getBackground();
				setBackground(App.settingsStore.getAttrDrawable(R.attr.buttonBackground));
			} else {
				setBackground(originalBackground);
			}

			backgroundReplaced = newReplaced;
		}
	}
}
