/*
 * Draws a beat ruler and lets the user drag the boundaries between the controller's subdivisions.
 * setController supplies the bar and beat counts, and updateLayout turns the view size into the
 * shared geometry fields. onDraw then paints ticks, bar numbers, one coloured block per
 * subdivision and, while dragging, a highlighted band. onTouchEvent maps the finger to a segment
 * index with xToIndex and calls controller.moveBoundary each time that index changes. Nothing is
 * laid out or drawn until a controller is set, so the constructor's own updateLayout call returns
 * at once.
 */
package de.bravitro.droid.song.writer.duration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.App;
import unnamed.BackgroundHolder;
import unnamed.BaseView;
import unnamed.BeatSplitter;
import unnamed.SongBlockLineItem;
import unnamed.ThemeDrawables;

import de.bravitro.droid.R;
public class BarDurationView extends BaseView {
	public final Rect textBounds;
	public final Paint linePaint;

	public final int padding;
	public final float labelHeight;
	public final float strokeWidth;
	/**
	 * Geometry from updateLayout, in pixels: ticks start at startX and are segmentWidth apart,
	 * major ticks span majorTickTop to tickBottom, minor ones minorTickTop to tickBottom, and the
	 * subdivision blocks sit from barTop down.
	 */
	public float startX, usableWidth, segmentWidth, majorTickTop, minorTickTop, tickBottom, barTop, labelOffset;

	public final int highlightColor;
	public final int lineColor;

	public final int inset;
	public final Paint dragBandPaint;
	public BeatSplitter controller;
	public final Paint textPaint;
	public int barCount;
	public int segmentCount;
	public int lastDragIndex;
	public int beatsPerBar;
	public int dragStartIndex;
	public boolean dragging;
	public float touchX;
	public final Paint labelPaint;

	public BarDurationView(Context context, AttributeSet attrs) {
		super(context, attrs);

		textBounds = new Rect();
		padding = App.settingsStore.dimenToPx(2131166340);
		inset = App.settingsStore.dimenToPx(2131166343);
		strokeWidth = App.settingsStore.dpToPx(1.0F);
		labelHeight = App.settingsStore.dimenToPx(2131165279) + padding;
		highlightColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected);
		lineColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelActive);

		textPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);

		dragBandPaint = new Paint();
		dragBandPaint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeIconTint));
		dragBandPaint.setAlpha(160);
		dragBandPaint.setStyle(Paint.Style.FILL);

		labelPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(lineColor);

		linePaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setAntiAlias(true);
		linePaint.setColor(lineColor);

		updateLayout();
	}

	// Maps an x coordinate to the nearest segment boundary, or -1 past the last one
	public final int xToIndex(float x) {
		int i = Math.round((x - startX) / segmentWidth);
		// Only the upper end is checked; with startX 1 and segmentWidth 10, x 26 gives round(2.5)
		// = 3, and any index above segmentCount becomes -1.
		if (i > segmentCount) {
			return -1;
		}
		return i;
	}

	public void setController(BeatSplitter c) {
		controller = c;
		// The controller's beatCount is read as the number of bars and position as beats per bar,
		// so 4 bars of 3 beats give 12 segments.
		barCount = c.beatCount;
		beatsPerBar = c.position;
		segmentCount = barCount * beatsPerBar;
	}

	@Override
	public final boolean isReady() {
		return controller != null && super.isReady();
	}

	@Override
	public final void updateLayout() {
		if (!isReady()) return;
		// One stroke width is left at each edge, so the last tick lands at width minus one stroke
		// and the outermost lines stay inside the view.
		startX = strokeWidth;
		usableWidth = getWidth() - strokeWidth * 2.0F;
		segmentWidth = usableWidth / segmentCount;

		majorTickTop = inset;
		tickBottom = getHeight() - inset;
		barTop = tickBottom - labelHeight;
		// Example: height 100, inset 5 and labelHeight 30 give tickBottom 95, barTop 65,
		// minorTickTop 42.25 and labelOffset 25.35.
		minorTickTop = barTop * 0.65f;
		labelOffset = minorTickTop * 0.6f;

		// --- Подгоняем размер шрифта ---
		int maxWidth = (int) (segmentWidth * 0.8);
		int maxHeight = (int) labelOffset;

		textBounds.set(0, 0, maxWidth, maxHeight);
		// Fits the font to the highest bar number, which has the most digits, within 80% of one
		// segment and the label offset.
		int size = App.settingsStore.getFittedTextSize(String.valueOf(barCount), textBounds, App.settingsStore.textSize);
		labelPaint.setTextSize(size);

		invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (!isReady()) return;
		float cursor = strokeWidth;
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setColor(lineColor);

		// Runs segmentCount + 1 times so both end ticks are drawn; every beatsPerBar-th tick is a
		// full-height bar line.
		for (int i = 0; i <= segmentCount; i++) {
			boolean major = (i % beatsPerBar == 0);
			float top = major ? majorTickTop : minorTickTop;
			canvas.drawLine(cursor, top, cursor, tickBottom, linePaint);

			// No label after the closing tick, so 2 bars of 4 beats label ticks 0 and 4 as 1 and 2
			// but leave tick 8 bare.
			if (major && i < segmentCount) {
				int barNumber = (i / beatsPerBar) + 1;
				String label = String.valueOf(barNumber);
				canvas.drawText(label, cursor + padding, majorTickTop + labelOffset, labelPaint);
			}
			cursor += segmentWidth;
		}
	
		float lastHold = startX;
		for (BackgroundHolder s : controller.subdivisions) {
			// Each block spans s.size segments, and lastHold accumulates the widths so blocks are
			// laid end to end in list order.
			float segWidth = usableWidth * s.size / segmentCount;
			SongBlockLineItem block = s.item;
			String txt = block.name;
			Drawable bg = s.background;

			bg.setBounds((int) lastHold + inset, (int) barTop, (int) (lastHold + segWidth - inset),
					(int) (majorTickTop + tickBottom));
			bg.draw(canvas);

			Rect textRect = textBounds;
			final int textWidth = (int) (segWidth - inset * 4);
			int textHeight = (int) (labelHeight - padding * 2);

			textRect.set(0, 0, textWidth, textHeight);
			int size = App.settingsStore.getFittedTextSize(txt, textRect, App.settingsStore.lineHeight);
			textPaint.setTextSize(size);
			// --- Цвет ---
			int primary = App.settingsStore.getBorderColor(block.getChordId());
			textPaint.setColor(primary);
			// --- Центрируем ---
			textPaint.getTextBounds(txt, 0, txt.length(), textRect);
			float x = lastHold + segWidth / 2;
			float y = barTop + labelHeight / 2 + textRect.height() / 2;
			canvas.drawText(txt, x, y, textPaint);
			lastHold += segWidth;
		}

		// -- draw тик из touchX
		if (dragging) {
			int rawX = (int) touchX;
			// The band reaches a quarter segment on each side of the clamped touch position and
			// the marker is three strokes thick; the next onDraw resets stroke and colour at its
			// start.
			int bandHalf = (int) (segmentWidth / 4f);
			Rect truncArea = new Rect(rawX - bandHalf, 0, rawX + bandHalf, (int) (tickBottom + inset));
			canvas.drawRect(truncArea, dragBandPaint);
			linePaint.setStrokeWidth(strokeWidth * 3);
			// --- Цвет ---
			linePaint.setColor(highlightColor);
			canvas.drawLine(rawX, majorTickTop, rawX, tickBottom, linePaint);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;

		// (1) Получаем X, проверяем границы
		int xPos = (int) event.getX();
		// Clamps the marker at least one segment inside both ends, so a dragged boundary can reach
		// index 1 at least and segmentCount - 1 at most.
		int maxX = (int) (startX + usableWidth - segmentWidth);
		int minX = (int) (startX + segmentWidth);
		int checkedX = Math.min(xPos, maxX);
		checkedX = Math.max(checkedX, minX);
		App.logger.debug("getXHandlePos: " + checkedX);

		touchX = checkedX;

		if (action == MotionEvent.ACTION_DOWN) {
			// The press uses the raw x, and a drag starts only when it lands strictly between 0
			// and ctrl.length on an index that is the start of some subdivision.
			int idx = xToIndex(xPos);
			BeatSplitter ctrl = controller;
			if (idx > 0) {
				if (idx < ctrl.length) {
					for (BackgroundHolder s : ctrl.subdivisions) {
						if (s.start == idx) {
							dragging = true;
							dragStartIndex = xToIndex(touchX);
							lastDragIndex = dragStartIndex;
							break;
						}
					}
				}
			}

		} else if (action == MotionEvent.ACTION_MOVE) {
			if (dragging) {
				int idx = xToIndex(touchX);
				if (idx != lastDragIndex) {
					// Moves from the previous index rather than from dragStartIndex, so a fast
					// swipe that skips indices is applied as one jump.
					controller.moveBoundary(lastDragIndex, idx);
					lastDragIndex = idx;
				}
			}

		} else if (action == MotionEvent.ACTION_UP) {
			if (dragging) {
				int idx = xToIndex(touchX);
				if (idx != lastDragIndex) {
					// lastDragIndex already follows the finger after each move, so this runs only
					// when the release lands on a new index, and then it moves from the last
					// dragged index.
					controller.moveBoundary(lastDragIndex, idx);
				}
				dragging = false;
			}
		} else {
			// Any other action, such as a cancel, ends the drag without moving the boundary.
			if (dragging) {
				dragging = false;
			}
		}
		invalidate();
		// Returning true for every event, including presses that start no drag, keeps the
		// gesture's later events coming to this view.
		return true;
	}

}
