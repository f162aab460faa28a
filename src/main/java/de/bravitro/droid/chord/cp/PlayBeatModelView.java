/*
 * Draws the playback tab's beat strip: pairs of chord bitmaps laid left to right, with the current
 * beat framed by an accent box and the whole strip sliding left during each beat. Beat events from
 * the player drive it. onBeatStarted restarts an ObjectAnimator that moves animationOffset from 0
 * to beatHeight + beatWidth over one beat, and each change redraws the view. setPlayBeatModel must
 * run before anything is drawn, because it supplies the cell grid and the hosting activity's
 * bitmap cache and sets the beat sizes.
 */
package de.bravitro.droid.chord.cp;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import de.bravitro.droid.R;

import unnamed.App;
import unnamed.BaseView;
import unnamed.BeatEvent;
import unnamed.BeatListener;
import unnamed.BitmapCache;
import unnamed.CellGrid;
import unnamed.Chord;
import unnamed.AppLog;
import unnamed.Strings2;
import unnamed.ThemeDrawables;
import unnamed.ThemeUtil;

public class PlayBeatModelView extends BaseView implements BeatListener {

	/**
	 * The view casts its context, so it can only be inflated inside a ChordProgressionActivity.
	 */
	public final ChordProgressionActivity activity;

	public int beatIndex;

	public int animationOffset;

	public ObjectAnimator beatAnimator;

	public final Paint gridPaint;
	public final Paint accentPaint;

	public final Paint fillPaint;

	public CellGrid beatModel;

	public final int strokeWidth;

	/**
	 * The beat that scrolls off on the left during the current beat, or null when there is none.
	 */
	public Integer previousBeatIndex;
	public BitmapCache bitmapCache;


	public int beatWidth;
	public int beatHeight;

	public final int horizontalPadding;


	public PlayBeatModelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		activity = (ChordProgressionActivity) context;
		horizontalPadding = App.settingsStore
				.getDimension(R.dimen.space_between_beats2);
		fillPaint = ThemeDrawables.createTextPaint(
				App.settingsStore.textSize);

		strokeWidth = App.settingsStore.dpToPx(
				2.0F);

		int attrColor = ThemeUtil.isDark() ? R.attr.gridColorDotPast
				: R.attr.gridColorLinePast;

		gridPaint = ThemeDrawables.createTextPaint(
				App.settingsStore.textSize);
		int gridColor = ThemeDrawables.getThemeColor(App.settingsStore.context,
				attrColor);
		// Keeps the theme color's red, green and blue but sets alpha to 98 of 255.
		gridColor = Color.argb(98, Color.red(gridColor),
				Color.green(gridColor), Color.blue(gridColor));
		gridPaint.setColor(gridColor);
		gridPaint.setStrokeWidth(strokeWidth);

		accentPaint = ThemeDrawables.createTextPaint(
				App.settingsStore.textSize);
		accentPaint.setColor(
				ThemeDrawables.getThemeColor(App.settingsStore.context,
						R.attr.gridColorLineAccent));
		accentPaint.setStrokeWidth(strokeWidth);
		accentPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public final void onBeatChanged(BeatEvent beatEvent) {
		// nothing to do

	}

	@Override
	public final void onBeatNotice(BeatEvent beatEvent) {
		// nothing to do

	}

	@Override
	public final void onBeatStarted(BeatEvent beatEvent) {

		// The animator is built once and reused. end() jumps a running animator to its final value
		// before the restart. The "animationOffset" property is set through setAnimationOffset,
		// and its range is fixed when the animator is built.
		if (beatAnimator != null) {
			beatAnimator.end();
		} else {
			beatAnimator = ObjectAnimator.ofInt(this, "animationOffset", 0,
					beatHeight + beatWidth);
			beatAnimator.setInterpolator(new LinearInterpolator());
		}
		animationOffset = 0;

		// Only a beat with count above 0 keeps the old index as the previous beat.
		if (beatEvent.count > 0) {
			previousBeatIndex = beatIndex;
		}
		beatIndex = beatEvent.index;

		// One beat in milliseconds, for example 60000 / 120 bpm = 500 ms.
		beatAnimator.setDuration(60000 / beatEvent.bpm);
		beatAnimator.start();

	}

	@Override
	public final void onBeatStopped(BeatEvent beatEvent) {
		if (beatAnimator != null) {
			beatAnimator.end();
			// Dropped so the next start builds a new animator from the current sizes.
			beatAnimator = null;
		}
		animationOffset = 0;
		beatIndex = 0;
		previousBeatIndex = null;
	}

	@Override
	public final void onBeatTick(BeatEvent beatEvent) {
		previousBeatIndex = null;
		animationOffset = 0;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Nothing is drawn until there is a non-empty model, the view has a height, and the cache
		// is loaded.
		if (beatModel == null || beatModel.cells.length <= 0 || getHeight() <= 0
				|| !bitmapCache.loaded) {
			return;
		}

		int top = (getHeight() - beatHeight) / 2;
		// The beat is centered vertically. x moves left as the offset grows; with beatHeight 100
		// and offset 30, drawing starts at 70.
		int x = beatHeight - animationOffset;

		canvas.drawLine(0, top, getWidth(), top, gridPaint);
		canvas.drawLine(0, top + strokeWidth + beatHeight + strokeWidth,
				getWidth(), top + strokeWidth + beatHeight + strokeWidth, gridPaint); // draw
		// grid
		canvas.drawRect(beatHeight - beatWidth, top + strokeWidth - strokeWidth / 2,
				beatHeight, top + strokeWidth + beatHeight + strokeWidth / 2,
				gridPaint); // draw
		// grid

		if (previousBeatIndex != null) {
			// The previous beat is drawn one full slot, beatHeight + beatWidth, to the left of the
			// current one.
			x = drawBeat(canvas, previousBeatIndex, false, x - beatHeight - beatWidth,
					top + strokeWidth);
		}

		// draw beats
		int drawCount = 0;
		// Beats are drawn from the current index onward until x passes the view's width, and only
		// the first one is accented.
		boolean running = true;
		while (running) {
			x = drawBeat(canvas, beatIndex + drawCount, drawCount == 0, x, top + strokeWidth);
			drawCount++;
			running = x < getWidth();
		}
	}

	public final int drawBeat(Canvas canvas, int index, boolean accent, int x, int y) {
		// Cells come in row pairs per beat, and the index wraps around them. With 8 rows, barCount
		// is 4, so index 5 uses rows 2 and 3. The first bitmap comes from the last non-null chord
		// in the even row.
		int barCount = beatModel.cells.length / 2;
		int modeIndex = (index % barCount) * 2;

		Chord chord = null;
		for (int i = beatModel.cells[modeIndex].length - 1; i >= 0; i--) {
			chord = beatModel.cells[modeIndex][i];
			if (chord != null) {
				break;
			}
		}
		if (chord == null) {
			AppLog.get().warn("BeatModel not found shouldn't happen");
		}
		Bitmap bitmap = bitmapCache.getBitmap(chord, accent);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, x, y, fillPaint);

			x += bitmap.getWidth();

			// The odd row's first cell is drawn right after the first bitmap. If the first bitmap
			// is missing, neither is drawn and x does not move.
			chord = beatModel.cells[(index % barCount) * 2 + 1][0];
			Bitmap nextBitmap = bitmapCache.getBitmap(chord, accent);
			if (nextBitmap != null) {
				canvas.drawBitmap(nextBitmap, x, y, fillPaint);
				x += nextBitmap.getWidth();

				// The accent frame wraps both bitmaps, inset by one pixel on each side.
				if (accent) {
					canvas.drawRect(x - (nextBitmap.getWidth() + bitmap.getWidth()) + 1, y, x - 1, y + beatHeight, accentPaint);
				}
			}
		}
		return x;
	}

	public void setPlayBeatModel(CellGrid beatModel) {
		this.beatModel = beatModel;
		bitmapCache = activity.bitmapCache;
		beatHeight = bitmapCache.itemSize;
		// The beat width follows a stored choice: 0 is small, 1 is medium, and anything else is
		// large.
		switch (Strings2.ordinal(3)) {
			case 0:
				beatWidth = bitmapCache.getSmallSize().width;
				break;
			case 1:
				beatWidth = bitmapCache.getMediumSize().width;
				break;
			default:
				beatWidth = bitmapCache.getLargeSize().width;
		}

		invalidate();
	}

	// Getter
	@Override
	public int getPreferredHeight() {
		return beatHeight;
	}

	@Override
	public int getPreferredWidth() {
		// Room for four beats plus padding on both sides.
		return beatHeight * 4 + horizontalPadding * 2;
	}

	public void setAnimationOffset(int animationOffset) {
		// Redraws only when the value actually changes.
		if (this.animationOffset != animationOffset) {
			this.animationOffset = animationOffset;
			invalidate();
		}
	}

}
