/*
 * Draws an editable drum pattern grid and turns touches into selections, beat toggles and sound
 * setup. `updateLayout` derives cell sizes, gaps, icon sizes, text size and stroke width from the
 * view size and the machine's instrument and beat counts. `onDraw` and `onTouchEvent` both rely on
 * these values. The rows are an instrument header column, one row per instrument with the last
 * instrument on top, and a bottom row holding the tempo button and the beat numbers. Touches only
 * move the highlight until the finger lifts. `selectCell` then commits the choice and reports it
 * to the action listener, which must be a `DrumMachineFragment`.
 */
package de.bravitro.droid.drum.machine;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import de.ralribex.chords.drum.model.DrumBeat;
import de.ralribex.chords.drum.model.DrumInstrument;
import de.ralribex.chords.drum.model.DrumMachine;

import java.util.HashMap;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.BaseView;
import unnamed.DrawableCache;
import unnamed.DrumActionListener;
import unnamed.DrumMachineFragment;
import unnamed.MidiSoundInstrument;
import unnamed.ObjectUtil;
import unnamed.DrumPlayback;
import unnamed.ThemeDrawables;

public class DrumMachineView extends BaseView {

    /**
     * Cast to `DrumMachineFragment` in `selectCell`; while null, selections still change but no
     * beat is toggled and no sound is set up.
     */
    public DrumActionListener actionListener;

	public DrumMachine drumMachine;
	
	public final int activeColor;
	public final int backgroundColor;
	public final int beatColor;
	public final int instrumentColor;
	public final int textColor;
	public final int precisionColor;
	public final int selectedColor;
	public final Paint fillPaint;
	public final Paint strokePaint;
	public final Paint textPaint;

	/**
	 * Built lazily at `tempoButtonSize` and reset by `updateLayout`, so a new size rebuilds it on
	 * the next draw.
	 */
	public Bitmap tempoButtonBitmap;
	/**
	 * Starts at 6 dp and is capped in `updateLayout` to the smaller cell gap, so neighbouring
	 * frames never overlap.
	 */
	public int strokeWidth;

	public int iconSize;

	public int activeIconSize;

	public int tempoButtonOffset;

	public int tempoButtonSize;

	public final Rect tmpRect = new Rect();

	public float topOffset;
	public float iconOffsetX;
	public float iconOffsetY;
	public float iconMarginX;
	public float iconMarginY;

	/**
	 * Fixed side length of the instrument header column and of the bottom row; every layout value
	 * is derived around it.
	 */
	public final int margin = App.settingsStore.dimenToPx(2131165275);

	// current position
	public Integer beatActive;
	/**
	 * A null field means that axis is unselected: only an instrument selects a whole row, only a
	 * beat selects a whole column, and both select one cell.
	 */
	public Integer beatSelection;
	public Integer instrumentSelection;
	/**
	 * Hold the previous committed selection so that tapping the same row or column header twice
	 * can clear it in `selectCell`.
	 */
	public Integer lastBeatSelection;
	public Integer lastInstrumentSelection;
	public boolean tempoSelected;

	public float cellGapX;
	public float cellGapY;
	public float cellHeight;
	public float cellWidth;
	public final HashMap<Integer, Bitmap> bitmapCache=new HashMap<>();

	public DrumMachineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = App.settingsStore.dpToPx(6);
		activeColor = App.settingsStore.getSecondaryColor();
		backgroundColor = App.settingsStore.getDefaultColor();
		beatColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorGradientEnd);
		instrumentColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appIconColor);
		textColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText);
		precisionColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appAccentColor);
		selectedColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected);
		
		fillPaint = ThemeDrawables.createTextPaint(App.settingsStore.typeface);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeWidth(strokeWidth);
		fillPaint.setAntiAlias(true);

		strokePaint = ThemeDrawables.createTextPaint(App.settingsStore.typeface);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setAntiAlias(true);

		textPaint = ThemeDrawables.createTextPaint(App.settingsStore.typeface);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setStrokeWidth(2);
		textPaint.setTextSize(App.settingsStore.lineHeight);
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
	}

	/**
	 * Decodes the resource once and scales it without filtering to the square `tempoButtonSize`,
	 * which is only valid after `updateLayout` has run.
	 */
	private Bitmap getTempoButtonBitmap() {
		if (tempoButtonBitmap == null) {
			tempoButtonBitmap = BitmapFactory.decodeResource(App.settingsStore.context.getResources(), 2131231329);
			tempoButtonBitmap = Bitmap.createScaledBitmap(tempoButtonBitmap, tempoButtonSize, tempoButtonSize, false);
		}
		return tempoButtonBitmap;
	}

	/**
	 * A null argument matches only a null selection. For example, `isSelected(i, null)` is true
	 * when only instrument `i` is selected, but false when a full cell in that row is selected,
	 * because `beatSelection` is not null.
	 */
	public final boolean isSelected(Integer anInstrument, Integer aBeat) {
		if ((instrumentSelection == null) && (beatSelection == null)) {
			return false;
		} else if ((instrumentSelection != null) && (beatSelection != null)) {
			return ObjectUtil.equal(instrumentSelection, anInstrument) && ObjectUtil.equal(beatSelection, aBeat);
		} else if (instrumentSelection != null) {
			return ObjectUtil.equal(instrumentSelection, anInstrument);
		} else {
			return ObjectUtil.equal(beatSelection, aBeat);
		}
	}

	@Override
	public final void updateLayout() {
		if (!isReady()) {
			return;
		}

		// Cached icons and the tempo bitmap were scaled for the old cell sizes, so they are
		// dropped and rebuilt on demand.
		bitmapCache.clear();
		tempoButtonBitmap = null;

		// instruments
		float defaultHeight = (int) ((drumMachine.size() + 1) * margin * 1.1f);
		// With spare height, rows keep the fixed `margin` height and the grid is pushed down by
		// `topOffset`. For example, 4 instruments with margin 40 give defaultHeight 220. In a 300
		// px view this gives topOffset 80 and gaps of (220-200)/6 ≈ 3.3.
		if (getHeight() > defaultHeight) {
			// get space to scale
			cellHeight = margin;
			topOffset = getHeight() - defaultHeight;
			cellGapY = (defaultHeight - cellHeight * (drumMachine.size() + 1)) / (drumMachine.size() + 2);
		} else {
			topOffset = 0;
			// Without spare height, the instrument rows share 90% of the height left after the
			// bottom row. The other 10% is split into size+2 gaps.
			cellHeight = (getHeight() - margin) * .9f / drumMachine.size();
			cellGapY = (getHeight() - margin - cellHeight * drumMachine.size()) / (drumMachine.size() + 2);
		}

		// The same 90/10 split is applied horizontally. The beats share 90% of the width beside
		// the header column, and the remainder becomes beats+2 gaps.
		cellWidth = (getWidth() - margin) * .9f / drumMachine.getBeats();
		cellGapX = (getWidth() - margin - cellWidth * drumMachine.getBeats()) / (drumMachine.getBeats() + 2);
		
		tempoButtonSize = (int) (margin * .9f);
		tempoButtonOffset = (margin - tempoButtonSize) / 2;

		// icon margins
		activeIconSize = (int) (cellHeight * .9f);
		// Integer division, so the centering offset rounds down before it is stored as a float.
		iconOffsetX = (margin - activeIconSize) / 2;
		iconOffsetY = (cellHeight - activeIconSize) / 2;
		// Grid icons must fit the smaller side of a cell, whereas header icons only follow the row
		// height.
		iconSize = (int) (Math.min(cellWidth,cellHeight) * .9f);
		iconMarginX = (cellWidth - iconSize) / 2f;
		iconMarginY = (cellHeight - iconSize) / 2f;

		// update text paint
		float minTextSize = App.settingsStore.lineHeight;
		textPaint.setTextSize(minTextSize);
		Rect textRect = tmpRect;
		// The label size is fitted so a two-digit number fits in 80% of a beat cell's width and
		// 80% of the bottom row height.
		textRect.set(0, 0, (int) (cellWidth * 0.8f), (int) (margin * 0.8f));
		Paint measurePaint = new Paint(textPaint);
		textPaint.setTextSize(ThemeDrawables.fitTextSize("22", textRect, (int) measurePaint.getTextSize(), measurePaint,
				App.settingsStore.bounds));

		strokeWidth = App.settingsStore.dpToPx(6);
		// The cast truncates, so a gap below 1 px gives a stroke width of 0.
		int minStrokeWidth = (int) Math.min(cellGapX, cellGapY);
		if (strokeWidth > minStrokeWidth) {
			strokeWidth = minStrokeWidth;
		}
		fillPaint.setStrokeWidth(strokeWidth);
		strokePaint.setStrokeWidth(strokeWidth);

		invalidate();
	}

	@Override
	public final boolean isReady() {
		return (drumMachine != null && super.isReady());
	}

	/**
	 * Insets the rectangle by half the stroke so the stroke stays inside the cell's bounds instead
	 * of bleeding into the gaps.
	 */
	public final void drawFrame(Canvas aCanvas, float x, float y, int width, int height, Paint paint) {
		int fixOffset = strokeWidth / 2;
		tmpRect.set((int) (x + fixOffset), (int) (y + fixOffset), (int) (x + width - fixOffset), (int) (y + height - fixOffset));
		aCanvas.drawRect(tmpRect, paint);
	}

	public Integer getBeatActive() {
		return beatActive;
	}

	public Integer getBeatSelection() {
		return beatSelection;
	}

	public Integer getInstrumentSelection() {
		return instrumentSelection;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (!isReady()) {
			return;
		}

		int canvasWidth = getWidth();
		int canvasHeight = getHeight();
		
		// clear background
		tmpRect.set(0, 0, canvasWidth, canvasHeight);
		fillPaint.setColor(backgroundColor);
		canvas.drawRect(tmpRect, fillPaint);

		// draw frames for each instrument, starting on top
		float y = topOffset + cellGapY;
		float x = cellGapX;
		DrumInstrument[] drumInstruments = drumMachine.getDrumInstruments();

		fillPaint.setColor(instrumentColor);
		// Iterates backwards so the last instrument lands in the top row; `onTouchEvent` inverts
		// its row index to match.
		for (int i = drumInstruments.length - 1; i >= 0; --i) {
			DrumInstrument drumInstrument = drumInstruments[i];
			fillRect(canvas, x, y, margin, (int) cellHeight, fillPaint);

			// draw frame if needed
			if (isSelected(i, null)) {
				strokePaint.setColor(selectedColor);
				drawFrame(canvas, x, y, margin, (int) cellHeight, strokePaint);
			}

			// draw instrument
			Bitmap instrumentBitmap = getInstrumentBitmap(drumInstrument, true);
			canvas.drawBitmap(instrumentBitmap, x + iconOffsetX, y + iconOffsetY, fillPaint);

			y += cellHeight + cellGapY;
		}

		// draw tempo at last position
		y = topOffset + cellGapY + (cellHeight + cellGapY) * drumMachine.size();
		fillPaint.setColor(instrumentColor);
		fillRect(canvas, x, y, margin, margin, fillPaint);

		if (tempoSelected) {
			strokePaint.setColor(selectedColor);
			drawFrame(canvas, x, y, margin, margin, strokePaint);
		}

		canvas.drawBitmap(getTempoButtonBitmap(), x + tempoButtonOffset, y + tempoButtonOffset, fillPaint);
		
		// Moves x past the header column, so both the beat grid and the number row start at `2 *
		// cellGapX + margin`, the same start `onTouchEvent` uses.
		x += margin + cellGapX;

		// draw beat info
		DrumInstrument[] instruments = drumMachine.getDrumInstruments();
		DrumBeat[][] drumBeats = drumMachine.getDrumBeats();
		int precision = drumMachine.getTimingModel().getPrecision();
		y = topOffset + cellGapY;
		for (int i = drumBeats.length - 1; i >= 0; --i) {
			DrumBeat[] drumBeatLine = drumBeats[i];
			float tempX = x;

			for (int p = 0; p < drumBeatLine.length; p++) {
				DrumBeat drumBeat = drumBeatLine[p];
				strokePaint.setColor(beatColor);
				drawFrame(canvas, tempX, y, (int) cellWidth, (int) cellHeight, strokePaint);

				// draw instrument icon
				if ((drumBeat != null) && drumBeat.isOn()) {
					DrumInstrument instrument = instruments[i];

					// draw tinted bitmap
					Bitmap instrumentBitmap = getInstrumentBitmap(instrument, false);
					canvas.drawBitmap(instrumentBitmap, tempX + iconMarginX, y + iconMarginY, fillPaint);
				}

				// The playback frame wins over the selection frame, so the currently playing step
				// hides any selection frame on that column.
				if (ObjectUtil.equal(beatActive, Integer.valueOf(p))) {
					strokePaint.setColor(activeColor);
					drawFrame(canvas, tempX, y, (int) cellWidth, (int) cellHeight, strokePaint);
				} else if (isSelected(i, p)) {
					strokePaint.setColor(selectedColor);
					drawFrame(canvas, tempX, y, (int) cellWidth, (int) cellHeight, strokePaint);
				}

				// mark precision
				if ((precision > 1) && (p > 0) && (p % precision == 0)) {
					fillPaint.setColor(precisionColor);
					canvas.drawRect((int) (tempX - cellGapX), (int) y, (int) tempX, (int) (y + cellHeight), fillPaint);
				}
				
				tempX += cellWidth + cellGapX;
			}
			y += cellHeight + cellGapY;
		}
		
		// draw beat numbers
		y = topOffset + cellGapY + (cellHeight + cellGapY) * drumMachine.size();
		DrumBeat[] drumBeatLine = drumMachine.getDrumBeats()[0];
		float minTextSize = textPaint.getTextSize();
		precision = drumMachine.getTimingModel().getPrecision();
		// Clamped so the division and modulo below never see zero.
		precision = Math.max(1,precision);
		for (int p = 0; p < drumBeatLine.length; p++) {
			fillPaint.setColor(instrumentColor);
			// `r` is the shared `tmpRect`. `drawFrame` overwrites it with a symmetric inset, so
			// its centre, which the text position uses, stays the same.
			Rect r=fillRect(canvas, x, y, (int) cellWidth, margin, fillPaint);

			if (isSelected(null, p)) {
				strokePaint.setColor(selectedColor);
				drawFrame(canvas, x, y, (int) cellWidth, margin, strokePaint);
			}
			
			textPaint.setTextSize(minTextSize);
			String s;
			if( precision<=1 ){
				s=String.valueOf(p+1);
			} else {
				// Group starts show the group number, and other steps show a half-size ".n". With
				// precision 4, step 4 shows "2" and step 5 shows ".2".
				int quarterBeat=(p/precision)+1;
				int rest=(p%precision);
				if( rest==0 ){
					s=String.valueOf(quarterBeat);
				} else {
					s=".";
					textPaint.setTextSize(minTextSize/2);
					s+=(rest+1);
				}
			}
			
			// center horizontally
			int textX = r.left+r.width()/2;
			// center vertically
			float textY = r.top+r.height()/2;
			// Shifts the baseline by half of (ascent + descent) so the glyphs are centred
			// vertically rather than resting on the middle line.
			textY -= (textPaint.descent() + textPaint.ascent()) / 2f;
			
			canvas.drawText(s, textX, textY, textPaint);

			x += cellWidth + cellGapX;
		}
		// Restores the fitted size because the loop may leave it at half size.
		textPaint.setTextSize(minTextSize);
	}
	
	@Override
    public final boolean onTouchEvent(MotionEvent event) {
		// touch
		int x = (int) event.getX();
		int y = (int) event.getY();

		// calculate grid position
		int gridX;
		int gridY;

		// Touches above the grid in the `topOffset` area get `gridY` -1 and are ignored.
		if (y < topOffset) {
			gridY = -1;
		} else {
			float cellGapYOffset = cellHeight + cellGapY;
			
			// is the tempo button?
			if (y > topOffset + cellGapYOffset * drumMachine.size()) {
				gridY = 0;
			} else {
				// subtract the offset
				gridY = (int) ((y - topOffset) / cellGapYOffset);
				
				// invert
				gridY = drumMachine.size() - gridY;
			}
		}

		// Column 0 is the header column. For other columns, with cellGapX 5, margin 40 and
		// cellWidth 20, x=110 gives (110-50)/25 = 2.4, which becomes 3, meaning beat index 2. The
		// `Math.min` clamps touches beyond the last beat.
		int gridXStart = (int) (2 * cellGapX + margin);
		if (x < gridXStart) {
			gridX = 0;
		} else {
			float cellGapXOffset = cellWidth + cellGapX;
			gridX = Math.min((int) ((float) (x - gridXStart) / cellGapXOffset) + 1, drumMachine.getBeats());
		}

		boolean changeSelection = !ObjectUtil.equal(instrumentSelection, gridY - 1)
				|| !ObjectUtil.equal(beatSelection, gridX - 1);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Down and move only move the highlight. Nothing is toggled until the finger lifts,
			// and returning true keeps the move and up events coming.
			if (changeSelection && gridY >= 0) {
				// set current position
				instrumentSelection = gridY == 0 ? null : gridY - 1;
				beatSelection = gridX == 0 ? null : gridX - 1;
				invalidate();
			}
			return true;

		case MotionEvent.ACTION_UP:
			if (gridY >= 0) {
				// `gridY` 0 with `gridX` 0 is the tempo button; 0 on one axis alone selects a
				// whole row or column.
				selectCell(gridY, gridX);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public final Rect fillRect(Canvas canvas, float x, float y, int width, int height, Paint apaint) {
		tmpRect.set((int) x, (int) y, (int) (x + width), (int) (y + height));
		canvas.drawRect(tmpRect, apaint);
		// Returns the shared `tmpRect`, which the next `fillRect` or `drawFrame` call overwrites.
		return tmpRect;
	}
	
	public final Bitmap getInstrumentBitmap(DrumInstrument aDrumInstrument, boolean pbActive) {
		int midiInstrument = aDrumInstrument.getMidiInstrument();
		if( pbActive ){
			// key must be unique distinct from the instruments id
			midiInstrument+=10000;
		}
		Integer id=Integer.valueOf(midiInstrument);
		Bitmap result = bitmapCache.get(id);
		if( result==null ){
			int instrumentId = aDrumInstrument.getMidiInstrument();
			int size = pbActive ? activeIconSize : iconSize;
			BaseActivity drawableActivity = App.settingsStore.activity;
			int drawableId = DrawableCache.getInstrumentDrawableId(instrumentId);
			result = Bitmap.createScaledBitmap(ThemeDrawables.drawableToBitmap(drawableActivity.getResources()
					.getDrawableForDensity(drawableId, 320, null)), size, size, true);
			result.setDensity(Bitmap.DENSITY_NONE);
			// Only grid icons are tinted; header icons keep the drawable's own colours.
			if (!pbActive) {
				BaseActivity tintActivity = App.settingsStore.activity;
				int iconColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.circleOfFifthView_CircleOfFifthView);
				result = DrawableCache.tintBitmap(tintActivity, result, iconColor).getBitmap();
			}
			bitmapCache.put(id, result);
		}
		return result;
	}

	public void setActionListener(DrumActionListener aMenuHandler) {
		actionListener = aMenuHandler;
	}

	public void setBeatActive(Integer anInteger) {
		this.beatActive = anInteger;
		invalidate();
	}

	public void setBeatSelection(int aStep) {
		this.beatSelection = Integer.valueOf(aStep);
		// Clearing the last selection keeps `selectCell` from treating this call as a repeated tap
		// and clearing the selection. `selectCell` then resets `instrumentSelection` to null,
		// because y is 0.
		lastBeatSelection = null;
		
		selectCell(0, aStep+1);
	}

	public void setDrumMachine(DrumMachine aDrumMachine) {
		if( drumMachine!=aDrumMachine ){
			this.drumMachine = aDrumMachine;
			// Layout runs before the selection reset and is skipped while the view is not ready.
			updateLayout();
			
			beatActive=null;
			beatSelection=null;
			instrumentSelection=null;
			lastBeatSelection=null;
			lastInstrumentSelection=null;
			tempoSelected=false;
		}
	}

	public void setInstrumentSelection(Integer anIndex) {
		lastInstrumentSelection = null;
		this.instrumentSelection = anIndex;

		// `anIndex` must be non-null. As in `setBeatSelection`, the last selection is cleared
		// first so this call is never treated as a repeat.
		selectCell(anIndex.intValue()+1, 0);
	}
	
	public final void selectCell(int y, int x) {
		// set current position
		instrumentSelection = y == 0 ? null : y - 1;
		beatSelection = x == 0 ? null : x - 1;
		
		if( x==0 && y==0 ){
			// Tapping the tempo button toggles it and drops every other selection, including the
			// remembered one.
			boolean newState = !tempoSelected;

			instrumentSelection=null;
			beatSelection=null;
			lastInstrumentSelection=null;
			lastBeatSelection=null;
			
			// tempo selected
			tempoSelected=newState;
		} else {
			tempoSelected=false;

			// same as last selection?
			if( ObjectUtil.equal(instrumentSelection, lastInstrumentSelection) 
					&& ObjectUtil.equal(beatSelection, lastBeatSelection) ){
				// A second tap on the same row or column header clears it. A repeated full cell
				// stays selected so the beat below is toggled again.
				if( instrumentSelection==null || beatSelection==null ){
					instrumentSelection=null;
					beatSelection=null;
				}
			}
			
			lastInstrumentSelection=instrumentSelection;
			lastBeatSelection=beatSelection;
		}
		
		if (actionListener != null) {
			DrumMachineFragment handler = (DrumMachineFragment) actionListener;
			
			// A full cell toggles that beat and previews the instrument when it turns on. A whole
			// row loads the instrument's MIDI sound values into the playback settings and calls
			// `onSetup`. A whole column or the tempo button only triggers the UI update.
			if( instrumentSelection!=null && beatSelection!=null ){
				// fine, set a beat
				DrumBeat beat = handler.drumMachine.toggleBeat(instrumentSelection,
						beatSelection);
				DrumInstrument instrumentPlayer = handler.drumMachine.getDrumInstrument(instrumentSelection);
				
				// if beat is on -> play the instrument
				if (beat != null && beat.isOn()) {
					handler.menuHandler.playInstrument(instrumentPlayer);
				}
				
			} else if( instrumentSelection!=null && beatSelection==null ){
				
				// config settings
				MidiSoundInstrument instrument = handler.drumMachine.getDrumInstrument(instrumentSelection);
				DrumPlayback soundSettings = handler.menuHandler;
				int midiInstrument = instrument.getMidiInstrument();
				int volume = instrument.getVolume();
				int velocity = instrument.getVelocity();
				instrument.getPan();
				soundSettings.midiInstrument = midiInstrument;
				soundSettings.velocity = velocity;
				soundSettings.volume = volume;
				soundSettings.onSetup();
			}

			handler.activity.updateUI();
		}
		
		invalidate();
	}

	public final boolean isInstrumentOnly() {
		return instrumentSelection!=null && beatSelection==null;
	}
}
