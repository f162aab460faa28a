/*
 * Lays out and draws a tuning head: one round button per string on either side of a fretboard
 * rectangle, a string bar from each button to the center, and a dot near the center.
 * calculateLayout fills leftPoints (button centers) and rightPoints (dots) from the view size and
 * tunerInfo.tuning; onDraw and onTouchEvent both read those arrays. Both setTunerInfo and the
 * constructor call the layout, which does nothing until the view has a width and a TunerInfo. On
 * short landscape screens the layout is computed with swapped dimensions, the canvas is rotated
 * 270 degrees, and touches are mapped back. Button colors and tap behavior depend on
 * tunerInfo.mode, and in mode 3 selectedNote is shared between touch handling, drawing and
 * onPause.
 */
package de.bravitro.droid.tuner;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.App;
import unnamed.AppContext;
import unnamed.BaseActivity;
import unnamed.BaseView;
import unnamed.ChordPlayer;
import unnamed.NoteNotation;
import unnamed.OnTunerSelectedListener;
import unnamed.StringFormat2;
import unnamed.ThemeDrawables;
import unnamed.ThemeUtil;
import unnamed.TunerInfo;
import unnamed.Tuning;

public class GuitarHeadView extends BaseView {

	/**
	 * Twelve slots each, so a tuning may have at most 12 strings; indices below splitIndex are the
	 * left side, the rest the right.
	 */
	public final Point[] leftPoints = new Point[12], rightPoints = new Point[12];
	public int spacing, strokeWidth, textSize;

	public final Paint textPaint;
	public final Drawable dotDrawable, markerDrawable, fretboardDrawable, noteDrawable, stringDrawable,
			selectedDrawable, accentDrawable, highlightDrawable;
	public OnTunerSelectedListener onTunerSelectedListener;

	public int fretboardLeft, fretboardRight, fretboardTop, fretboardBottom;
	public int rowHeight;
	/**
	 * Strings on the left side, rounded up: 6 strings give 3, 7 give 4.
	 */
	public int splitIndex;
	/**
	 * Pitch chosen in mode 3; 0 means none is selected.
	 */
	public int selectedNote;
	public Tuning tuning;
	public int stringCount;
	public Canvas canvas;
	public TunerInfo tunerInfo;
	public boolean rotated;

	public GuitarHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		for (int i = 0; i < leftPoints.length; i++) {
			this.leftPoints[i] = new Point();
			this.rightPoints[i] = new Point();
		}

		textPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		fretboardDrawable = App.settingsStore.getTintedDrawableFromAttr(R.drawable.but_img_wood, R.attr.ch_flatGreen);
		stringDrawable = App.settingsStore.getDrawableById(R.drawable.bar_string);
		dotDrawable = App.settingsStore.getTintedDrawableFromAttr(R.drawable.svg_circle, R.attr.ch_flatGreen);

		noteDrawable = App.settingsStore.getAttrDrawable(R.attr.ch_not);
		selectedDrawable = App.settingsStore.getAttrDrawable(R.attr.ch_sel);
		highlightDrawable = App.settingsStore.getAttrDrawable(R.attr.ch_hit);
		accentDrawable = App.settingsStore.getAttrDrawable(R.attr.ch_acc);
		markerDrawable = App.settingsStore.getAttrDrawable(R.attr.ch_mrk);

		updateUI();
	}

	@Override
	public final void updateUI() {
		calculateLayout();
	}

	@Override
	public final void calculateLayout() {
		// getWidth() is 0 during the constructor, so the updateUI call there returns here without
		// doing anything.
		if (getWidth() == 0 || tunerInfo == null) {
			return;
		}

		tuning = tunerInfo.tuning;

		int w = getWidth();
		int h = getHeight();

		float hdp = App.settingsStore.pxToDp(h);
		// Landscape with a height of at most 450 dp swaps w and h, so the rest of the layout is
		// computed as if the view were portrait.
		if (w > h && (hdp > 450) == false) {
			rotated = true;
			w = getHeight();
			h = getWidth();
		} else {
			rotated = false;
		}

		// Example: 700x1000 portrait gives spacing 100 and fw 875; h exceeds fw, so the fretboard
		// spans 62 to 937.
		spacing = Math.min(h, w) / 7;

		int fw = (int) (1.25 * spacing * 7);
		fw = h > fw ? fw : h;

		// the fretboard is centered vertically
		fretboardTop = 0;
		if (h > fw) {
			fretboardTop = (h - fw) / 2;
		}
		fretboardBottom = fretboardTop + fw;

		strokeWidth = spacing / 2;
		strokeWidth = strokeWidth < 1 ? 1 : strokeWidth;

		App.settingsStore.setDrawableRadius(dotDrawable, strokeWidth);
		App.settingsStore.setDrawableRadius(noteDrawable, strokeWidth);
		App.settingsStore.setDrawableRadius(selectedDrawable, strokeWidth);
		App.settingsStore.setDrawableRadius(highlightDrawable, strokeWidth);
		App.settingsStore.setDrawableRadius(markerDrawable, strokeWidth);

		if (spacing > 50) {
			textSize = App.settingsStore.lineHeight;
		} else if (spacing > 20) {
			textSize = App.settingsStore.textSize;
		} else {
			textSize = App.settingsStore.halfTextSize;
		}

		stringCount = tuning.strings.length;
		splitIndex = (stringCount / 2) + stringCount % 2;

		// LEFT
		int centerX = getWidth() / 2;
		// The fretboard is four spacings wide when the view is at least seven spacings wide;
		// otherwise it keeps a margin of 1.5 spacings on each side.
		if (getWidth() >= spacing * 7) {
			fretboardLeft = (getWidth() - 4 * spacing) / 2;
			fretboardRight = fretboardLeft + 4 * spacing;
		} else {
			fretboardLeft = 3 * spacing / 2;
			fretboardRight = getWidth() - fretboardLeft;
		}
		// Buttons sit half a spacing outside each fretboard edge.
		int x = fretboardLeft - spacing / 2;
		int w2 = 3 * strokeWidth / 2;
		// Horizontal step between dots; the tuning needs at least one string, otherwise splitIndex
		// is 0 and this division throws. Example: strokeWidth 50 and splitIndex 3 give w3 25, so
		// left dots lie 100, 75 and 50 px left of center.
		int w3 = w2 / (splitIndex);
		int i = 0;
		for (; i < splitIndex; i++) {
			leftPoints[i].x = x;

			// arrange points in half circle -> ||°
			rightPoints[i].x = centerX - strokeWidth - (splitIndex - i - 1) * w3;
		}

		// RIGHT
		x = fretboardRight + (spacing / 2);
		for (; i < stringCount; i++) {
			leftPoints[i].x = x;
			// arrange points in half circle -> °||
			rightPoints[i].x = centerX + strokeWidth + (i - splitIndex)
					* w3;

		}

		// Top and bottom rows; with fretboardTop 62 and spacing 100 they are 212 and 737.
		int y1 = fretboardTop + 3 * spacing / 2;
		int y2 = fretboardBottom - 2 * spacing;

		int row = 0;

		// The span is split into splitIndex - 1 gaps, e.g. 3 per side gives (737 - 212) / 2 = 262;
		// any splitIndex outside 2..6 leaves row 0 and stacks that side's points.
		if (splitIndex == 6)
			row = (y2 - y1) / 5;
		else if (splitIndex == 5)
			row = (y2 - y1) / 4;
		else if (splitIndex == 4)
			row = (y2 - y1) / 3;
		else if (splitIndex == 3)
			row = (y2 - y1) / 2;
		else if (splitIndex == 2) {
			// With two per side, each end is pulled in by half a spacing and a single gap remains.
			y1 += spacing / 2;
			y2 -= spacing / 2;
			row = (y2 - y1);
		}

		rowHeight = row;
		// start bottom up
		int y = y2;
		// Left side fills bottom up, so string 0 is at the bottom left; the right side fills top
		// down from y1.
		for (i = 0; i < splitIndex; i++, y -= row) {
			leftPoints[i].y = y;
			rightPoints[i].y = y;
		}
		y = y1;
		for (; i < stringCount; i++, y += row) {
			leftPoints[i].y = y;
			rightPoints[i].y = y;
		}

		invalidate();
	}

	@Override
	public final void onPause() {
		App.metronome.stopAll();
		selectedNote = 0;
	}

	@Override
	public final void onDraw(Canvas c) {
		if (getWidth() == 0 || tunerInfo == null) {
			return;
		}

		this.canvas = c;

		// After the 270-degree rotation about the center, layout y becomes screen x; dy shifts by
		// half the size difference, e.g. 1000x600 gives 200.
		int dy = rotated ? ((getWidth() - getHeight()) / 2) : 0;

		if (rotated) {
			c.rotate(270, getWidth() / 2, getHeight() / 2);
		}

		// draw strings
		int s2 = strokeWidth;

		int s4 = spacing / 8;
		s4 = s4 < 1 ? 1 : s4;

		int centerX = getWidth() / 2;
		// Strings run from each button to the center; min/max keeps the bounds ordered for
		// right-side buttons.
		for (int i = 0; i < stringCount; i++) {
			int x1 = Math.min(leftPoints[i].x, centerX);
			int x2 = Math.max(leftPoints[i].x, centerX);
			int y = leftPoints[i].y;
			stringDrawable.setBounds(x1, y - s4 - dy, x2, y + s4 - dy);
			stringDrawable.draw(c);
		}

		// draw fretboard
		fretboardDrawable.setBounds(fretboardLeft, fretboardTop - dy, fretboardRight, fretboardBottom - dy);
		fretboardDrawable.draw(c);

		// draw points
		for (int i = 0; i < stringCount; i++) {
			App.settingsStore.drawCenteredDrawable(c, rightPoints[i].x, rightPoints[i].y
					- dy, s2 / 2, dotDrawable);
		}


		// draw buttons
		for (int i = 0; i < stringCount; i++) {
			// The string's pitch supplies the label and is matched against tunerInfo.note and
			// selectedNote.
			int n = tuning.getMaxPitch(i);
			int x = leftPoints[i].x;
			int y = leftPoints[i].y - dy;

			int r = spacing / 2;

			Drawable d = null;
			String s = NoteNotation.getNoteName(n);

			r = (r < 1) ? 1 : r;
			// Modes 0 and 1 mark only the string matching the detected note, colored by
			// tunerInfo.state; mode 2 uses a base drawable with the same state override; mode 3
			// highlights selectedNote.
			switch (StringFormat2.ordinal(tunerInfo.mode)) {
				case 0:
				case 1:
					if (tunerInfo.note != n) {
						d = dotDrawable;
					} else {
						switch (StringFormat2.ordinal(tunerInfo.state)) {
							case 0:
								d = markerDrawable;
								break;
							case 1:
								d = highlightDrawable;
								break;
							default:
								d = accentDrawable;
								break;
						}
					}
					break;
				case 2:
					d = noteDrawable;
					switch (ThemeUtil.getThemeId()) {
						// For the theme ids listed here, highlightDrawable is the base button
						// drawable instead of noteDrawable.
						case 2131887687:
						case 2131887688:
						case 2131887673:
						case 2131887674:
						case 2131887653:
						case 2131887654:
							d = highlightDrawable;
							break;
					}
					if (tunerInfo != null
							&& tunerInfo.note == n) {
						switch (StringFormat2.ordinal(tunerInfo.state)) {
							case 0:
								d = markerDrawable;
								break;
							case 1:
								d = highlightDrawable;
								break;
							default:
								d = accentDrawable;
								break;
						}
					}
					break;
				case 3:
					d = noteDrawable;
					int thm = ThemeUtil.getThemeId();
					switch (thm) {
						case 2131887687:
						case 2131887688:
						case 2131887673:
						case 2131887674:
						case 2131887653:
						case 2131887654:
							d = highlightDrawable;
							break;
					}
					if (n == selectedNote) {
						d = selectedDrawable;
					}
					break;
				default:
					d = noteDrawable;
					break;
			}

			// The button is drawn one pixel smaller than half a spacing, and at least 1 px before
			// that.
			r = r - 1;
			d.setBounds(x - r, y - r, x + r, y + r);
			d.draw(this.canvas);

			// draw text
			if ((spacing > textSize * 1.2)) {
				Paint paint = textPaint;
				paint.setTextSize(textSize);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.ch_black));
				paint.setTextAlign(Paint.Align.CENTER);
				if (rotated) {
					x = x - 1;
					// ascent is negative, so subtracting half of descent + ascent centers the
					// glyphs vertically on y.
					canvas.drawText(
							s, x,
							y - (paint.descent() + paint.ascent()) / 2,
							paint);
				} else {
					x = x - 1;
					canvas.drawText(
							s, x,
							y - (paint.descent() + paint.ascent()) / 2,
							paint);
				}
			}
		}

	}

	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		// Only ACTION_DOWN is handled here; other actions go straight to super.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) e.getX();
			int y = (int) e.getY();

			// Inverts the drawing rotation so x and y are in the layout's own coordinates.
			if (rotated) {
				int dy = ((getWidth() - getHeight()) / 2);
				int nx = getWidth() - dy - y;
				y = x;
				x = nx;
			}

			// A button hit is a square reaching half a spacing from its center.
			int d = spacing / 2;
			int ni = -1;
			for (int i = 0; i < stringCount; i++) {
				if (x >= leftPoints[i].x - d && x <= leftPoints[i].x + d
						&& y >= leftPoints[i].y - d
						&& y <= leftPoints[i].y + d) {
					ni = i;
					break;
				}
			}

			// A tap beside the fretboard picks the nearest row on that side, within max(d,
			// rowHeight / 2) vertically.
			if (ni == -1) {
				boolean left = x < fretboardLeft;
				boolean right = x > fretboardRight;
				if (left || right) {
					int minDist = Integer.MAX_VALUE;
					// determine closest dot
					int rd = rowHeight / 2;
					d = d < rd ? rd : d;
					int si = left ? 0 : splitIndex;
					int ei = left ? splitIndex : stringCount;
					for (int i = si; i < ei; i++) {

						int dist = Math.abs(y - leftPoints[i].y);

						if (dist <= d && dist < minDist) {
							minDist = dist;
							ni = i;
						}
					}
				}
			}

			if (ni != -1) {
				int n = tuning.getMaxPitch(ni);
				// Mode 2 requires the listener to be a TunerActivity; it stores the pitch,
				// refreshes the display, then falls through to default and plays the note for 2000
				// ms at velocity 127.
				switch (StringFormat2.ordinal(tunerInfo.mode)) {
					case 2:
						if (onTunerSelectedListener != null) {
							TunerActivity activity = (TunerActivity) onTunerSelectedListener;
							activity.tunerInfo.selectedPitch = n;
							activity.updateDisplay();
						}
					default: {
						int instrument = AppContext.getInstance().instrument;
						App.metronome.playNoteTimed(
								false,
								ChordPlayer.resolveNote(
										(n / 12) * 12 + n % 12,
										instrument), instrument,
								2000, 127);
						break;
					}
					// Mode 3 toggles: a new pitch starts a chromatic run, tapping the same pitch
					// again stops playback.
					case 3:
						if (this.selectedNote != n) {
							this.selectedNote = n;
							int instrument = AppContext.getInstance().instrument;
							App.metronome.playChromaticRun(ChordPlayer.resolveNote(
									n, instrument), instrument, false);
						} else {
							App.metronome.stopAll();
							this.selectedNote = 0;
						}
						break;
				}

				invalidate();

				// The tap is consumed once a string is chosen.
				return true;
			} else {
				// With no string chosen, a tap strictly inside the fretboard rectangle asks the
				// hosting BaseActivity to open the tuner menu.
				if (!(getContext() instanceof BaseActivity)) {
					return super.onTouchEvent(e);
				}

				int tuningButtonLeft = this.fretboardLeft;
				int tuningButtonRight = this.fretboardRight;
				int tuningButtonTop = this.fretboardTop;
				int tuningButtonBottom = this.fretboardBottom;

				if (x > tuningButtonLeft && x < tuningButtonRight
						&& y > tuningButtonTop && y < tuningButtonBottom) {
					((BaseActivity) getContext()).accepts(R.id.intoTunerMenuAction);
				}
			}
		}

		return super.onTouchEvent(e);
	}

	public void setOnTunerSelectedListener(OnTunerSelectedListener onTunerSelectedListener) {
		this.onTunerSelectedListener = onTunerSelectedListener;
	}

	/**
	 * The new info triggers a layout pass immediately, or no pass if the view has no width yet.
	 */
	public void setTunerInfo(TunerInfo tunerInfo) {
		this.tunerInfo = tunerInfo;
		calculateLayout();
	}
}
