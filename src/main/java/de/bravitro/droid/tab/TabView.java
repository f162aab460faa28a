/*
 * A custom Android View that draws a tab staff: horizontal string lines, boundary and bar lines,
 * repeat signs, fret numbers and text labels taken from a TabModel's items. Sizing happens in two
 * steps. updateTextSize derives the text size and the spacing units (xUnit, lineSpacing,
 * topPadding) from the view height, and updateLayout then derives line extents and y positions
 * from those units. onSizeChanged runs both in that order, and onDraw reruns updateLayout before
 * drawing. Each drawn item advances the x position by its weight times xUnit. In playing mode,
 * items are laid out around a fixed cursor, and the helpers share the canvas field and swap the
 * paint field to change color.
 */
package de.bravitro.droid.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import de.bravitro.droid.R;
import unnamed.AppContext;
import unnamed.TabModel;
import unnamed.FretNote;
import unnamed.FretPosition;
import unnamed.TabLabel;
import unnamed.TabItemBase;
import unnamed.ViewMode;
import unnamed.CircularCursor;
import unnamed.TabItemNote;
import unnamed.Refreshable;
import unnamed.TabStaffBuilder;
import unnamed.TabItemText;
import unnamed.TabItemTextTab;
import unnamed.TabMarkerItem;
import unnamed.RepeatType;
import unnamed.App;
import unnamed.ThemeDrawables;

public class TabView extends View implements Refreshable {

	public final Rect textBounds = new Rect();
	/**
	 * Pixel value of 2dp, used as the side inset and as the minimum top offset when the staff does
	 * not fit vertically.
	 */
	public final int padding = App.settingsStore.dpToPx(2);

	public final float lineWidth = App.settingsStore.dpToPx(1);
	public final float dotSize = App.settingsStore.dpToPx(4);

	/** The paint that draws the strings, lines and texts. */
	public Paint paint;
	/**
	 * Copy of paint, made after stroke, alignment and typeface are set so it inherits them; it
	 * draws the current item while playing.
	 */
	public final Paint highlightPaint;
	/**
	 * Translucent copy of paint with a wide stroke, used only for the play cursor line.
	 */
	public final Paint ghostPaint;

	public TabModel tabModel;
	/**
	 * Theme background color, used to blank the area behind texts and the strips outside the staff
	 * edges.
	 */
	public final int backgroundColor;

	public int width;
	public int height;

	/**
	 * Horizontal pixels per unit of item weight; set to twice the text height and truncated to
	 * whole pixels.
	 */
	public float xUnit;

	/**
	 * The vertical distance an extra string takes.
	 */
	public float lineSpacing;
	public float margin;
	public float topPadding;

	/** The width of the reference text "M". */
	public float textWidth;

	/** The height of the reference text "M". */
	public float textHeight;

	/** The text size of the paint as it was created. */
	public final float defaultTextSize;

	/**
	 * Vertical offset of the whole staff block from the top of the view; topLineY is measured from
	 * it.
	 */
	public int leftOffset;
	/**
	 * Y of the highest string; bottomLineY is the lowest string, where string index 0 is drawn.
	 */
	public int topLineY;
	public int bottomLineY;

	/**
	 * The number of lines the tab is drawn on; only one is supported.
	 */
	public int numberOfTabLines = 1;

	/**
	 * Horizontal staff extents; lineRight mirrors lineLeft, so the staff is symmetric in the view.
	 */
	public int lineLeft;
	public int lineRight;

	/** Whether an extra line above the strings is needed for special items. */
	public boolean hasExtraLine;

	/**
	 * X position of where we next draw the next element.
	 */
	public float startX;

	/**
	 * X position where the play cursor is drawn; this is also the x position of the "current" element that
	 * is played
	 */
	public float cursorX, xPosPlayOffset;

	/**
	 * The position in the tab text where the playing begins.
	 */
	public Integer startPos;

	/**
	 * Set at the start of each onDraw; the draw helpers use it, so they only work during a draw
	 * pass.
	 */
	public Canvas canvas;

	public boolean selected;

	/**
	 * Whether the items are centered when they need less than the available width.
	 */
	public boolean centerItems;

	/**
	 * If the tab should use only the needed width
	 */
	public boolean useJustNeededWidth;

	public ViewMode viewMode;

	public boolean showTuning;

	/**
	 * defaultTextSize is captured before any fitting, so updateTextSize can always restart from
	 * the original size.
	 */
	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		paint.setStrokeWidth(lineWidth);
		paint.setTextAlign(Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		defaultTextSize = paint.getTextSize();

		highlightPaint = new Paint(paint);
		highlightPaint.setColor(ThemeDrawables
				.getThemeColor(App.settingsStore.context, R.attr.htmlpopcolorhigh));

		ghostPaint = new Paint(paint);
		int ghostColor = ThemeDrawables.getThemeColor(App.settingsStore.context,
				R.attr.htmlpopcolorhl2);
		// Alpha 98 of 255 keeps the cursor translucent over the items beneath it.
		ghostPaint.setColor(Color.argb(98, Color.red(ghostColor),
				Color.green(ghostColor), Color.blue(ghostColor)));
		ghostPaint.setStrokeWidth(dotSize);

		backgroundColor = ThemeDrawables.getThemeColor(App.settingsStore.context,
				R.attr.dialogBackgroundLight);
	}

	/**
	 * Example: 6 strings plus the extra line give 7 units, so the result is gap10 * 7 / 3 with
	 * integer division.
	 */
	private int getTabLineHeight() {
		int yUnits = getYUnits();
		return App.settingsStore.dimenToDp(R.dimen.gap10) * yUnits / 3;
	}

	/**
	 * Offset of the repeat dots from the outer strings. Example: 6 strings give (5/2 - 1) = 1, so
	 * with lineSpacing 20 and topPadding 10 the dots sit 30px inside the top and bottom strings;
	 * with 4 strings the factor is 0 and the dots land on the outer strings.
	 */
	private int getYDiffForRepeat() {
		return Math.max((getStrings() - 1) / 2 - 1, 0) * (int) (lineSpacing + topPadding);
	}

	/**
	 * Strings plus one row when special items need room above the staff.
	 */
	private int getYUnits() {
		return getStrings() + (hasExtraLine ? 1 : 0);
	}

	// ---------------------------

	/**
	 * The view should redraw.
	 */
	@Override
	public final void refresh() {
		invalidate();
	}

	/**
	 * Uses xUnit, lineSpacing and topPadding from updateTextSize, so those must be computed first
	 * for meaningful positions.
	 */
	public final void updateLayout() {
		if (height == 0 || tabModel == null)
			return;

		hasExtraLine = tabModel.hasSpecialItems();
		tabModel = getTabModel();
		
		// Duration is only read when centering or needed-width mode uses it.
		float duration = (centerItems || useJustNeededWidth) ? tabModel
				.getDuration() : -1.0f;
		
		int left = padding;
		// Example: width 300, padding 4, xUnit 20, duration 10 give content 200 < 292, so left =
		// (292 - 200) / 2 = 46 and lineRight = 254.
		if (useJustNeededWidth) {
			float contentWidth = xUnit * duration;

			if (contentWidth < width - 2 * padding) {
				left = (int) (width - 2 * padding - contentWidth) / 2;
			}
		}
		
		this.lineLeft = left;
		cursorX = lineLeft + 4 * xUnit;

		this.lineRight = width - lineLeft;

		int nLines = numberOfTabLines;
		float staffHeight = getYUnits() * lineSpacing;

		int availableWidth = lineRight - lineLeft;
		// A non-positive line count is recomputed by greedy wrapping. Example: available width 100
		// and item widths 40, 40, 40 give running sums 40, 80, 120 ≥ 100, so nLines becomes 2 and
		// the new line starts at 40.
		if (nLines <= 0) {
			// recalc helper array
			if (tabModel.isBelowLimit()) {
				nLines = 1;

			} else {
				float curWidth = 0;
				nLines = 1;
				for (TabItemBase tabItem : tabModel.items) {
					if (tabItem.isAvailable(viewMode)) {
						float xDelta = tabItem.getWeight() * xUnit;
						curWidth += xDelta;
						if (curWidth >= availableWidth) {
							nLines++;
							curWidth = xDelta;
						}
					}
				}
			}
		}

		// When all lines fit, the block is centered vertically. Example: height 200 and h 120 give
		// an offset of 40.
		float h = (staffHeight + padding) * nLines;
		if (h > height) {
			leftOffset = padding;
		} else {
			leftOffset = (int) ((height - h) / 2f);
		}
		topLineY = (int) (leftOffset + topPadding);
		// The assignment refreshes hasExtraLine; when true, the top string moves down by 1.5
		// topPadding to leave room for texts above.
		if (hasExtraLine = tabModel.hasSpecialItems()) {
			topLineY = (int) (topLineY + (3f * topPadding) / 2);
		}
		bottomLineY = (int) (topLineY + (getStrings() - 1) * lineSpacing);

		// The default cursor sits four units right of the left edge; centering below may move it
		// to the start of the content.
		cursorX = lineLeft + 4 * xUnit;
		startX = lineLeft;

		if (centerItems && !useJustNeededWidth) {
			float contentWidth = xUnit * duration;
			// Example: lineLeft 4, lineRight 296, content 200 give startX = 4 + 92 / 2 = 50.
			if (contentWidth < lineRight - lineLeft) {
				startX = lineLeft + (lineRight - lineLeft - contentWidth) / 2;
				cursorX = startX;
			}
		}
	}

	/**
	 * Updates the text sizes.
	 */
	public final void updateTextSize() {
		if (height == 0 || tabModel == null)
			return;

		if (numberOfTabLines == 1) {
			int yUnits = getYUnits();
			// The height per y unit uses integer division, capped at 24dp. Example: height 200,
			// padding 4, 7 units give 192 / 7 = 27.
			float textSizePx = Math.min((height - 2 * padding) / yUnits,
					App.settingsStore.dpToPx(24));
			// Resetting first makes the fit start from the original size on each call, not from
			// the last fitted size.
			paint.setTextSize(defaultTextSize);
			Paint measurePaint = new Paint(paint);
			// Fits "M" into a square half the bound on each side.
			int textSize = ThemeDrawables.fitTextSize("M",
					new Rect(0, 0, (int) (textSizePx * 0.5f),
							(int) (textSizePx * 0.5f)), (int) measurePaint.getTextSize(), measurePaint,
					App.settingsStore.bounds);

			paint.setTextSize(textSize);
			highlightPaint.setTextSize(textSize);
			ghostPaint.setTextSize(textSize);

			paint.getTextBounds("M", 0, 1, textBounds);
			textHeight = textBounds.height();
			textWidth = textBounds.width();

			App.settingsStore.dpToPx(1);
			// Example: a text height of 11 gives xUnit 22, lineSpacing 22, and margin and
			// topPadding 11.
			xUnit = (int) (textHeight / 0.5f);
			lineSpacing = xUnit;
			margin = topPadding = lineSpacing / 2f;
		} else {
			// Only a single tab line gets sizes; other counts leave the previous values untouched.
			App.logger.debug("numberOfTabLines > 1 ot supported yet");
		}
	}

	/**
	 * The stroke width is restored afterwards so later string and boundary lines keep the normal
	 * width.
	 */
	public final void drawVerticalLine(float x, float newWidth) {
		float oldStrokeWidth = paint.getStrokeWidth();
		paint.setStrokeWidth(newWidth);
		canvas.drawLine(x, topLineY, x, bottomLineY, paint);
		paint.setStrokeWidth(oldStrokeWidth);
	}

	/**
	 * When not playing, left and right boundary types snap to the staff edges; while playing they
	 * stay at the scrolled item x. RepeatType.Line always uses the given x.
	 */
	public final void drawBoundaryLine(float x, RepeatType boundaryType) {
		if (boundaryType == RepeatType.LineLeft && !isPlaying()) {
			x = lineLeft;
		} else if (boundaryType == RepeatType.LineRight && !isPlaying()) {
			x = lineRight;
		}
		canvas.drawLine(x, topLineY, x, bottomLineY, paint);
	}

	// ----------------------------------

	@Override
	public final void onStart() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onResume() {
	}

	// ---------------------------

	public boolean getShowTuning() {
		return showTuning;
	}

	/**
	 * Returns 0 without a model, so the string loops draw nothing.
	 */
	public int getStrings() {
		return tabModel != null ? tabModel.tuning.strings.length : 0;
	}

	/**
	 * Falls back to a plain staff for the app's current tuning; setTabModel also relayouts and
	 * requests a redraw.
	 */
	public TabModel getTabModel() {
		if (tabModel == null) {
			App.logger.warn("Empty tab model shouldn't happen");
			setTabModel(TabStaffBuilder.createLinedStaff(AppContext.getInstance().getTuning()));
		}
		return tabModel;
	}

	public ViewMode getViewMode() {
		return viewMode;
	}

	public float getXUnit() {
		return xUnit;
	}


	/**
	 * Two dots with radius dotSize * 2, mirrored about the staff's vertical middle.
	 */
	public final void drawRepeatDots(float x) {
		int yDiff = getYDiffForRepeat();
		int y = topLineY + yDiff;
		canvas.drawCircle(x, y, dotSize * 2, paint);
		y = bottomLineY - yDiff;
		canvas.drawCircle(x, y, dotSize * 2, paint);
	}

	/**
	 * Draws the item at the given x position and returns its weight, or 0 if
	 * the item is not shown in the current view mode.
	 */
	public final float drawItem(float x, TabItemBase tabItem) {
		// Items not available in the current view mode draw nothing and return 0, so callers do
		// not advance x for them.
		if (tabItem.isAvailable(viewMode)) {
			RepeatType itemType = tabItem.type;
			try {
				// the item types are matched by their declaration order
				switch (itemType.ordinal()) {
				// Ordinal 13 and any ordinal above 22 have no case and reach the default warning.
				case 0:
				case 14:
				case 22:
					// nothing to draw
					break;

				case 1:
				case 2:
				case 3:
					// boundary lines
					drawBoundaryLine(x, itemType);
					break;

				// Bar lines are centered in the item's width, for example weight 2 and xUnit 20
				// give x + 20. LineBarEnd is drawn only while playing.
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					// bar lines
					if (itemType != RepeatType.LineBarEnd || isPlaying()) {
						x = x + tabItem.getWeight() * xUnit / 2;
						drawVerticalLine(x, dotSize / 2);
					}
					break;

				case 9:
				case 10:
					// repeat start
					if (itemType == RepeatType.RepeatStartLeft && !isPlaying()) {
						x = lineLeft;
					}
					// A thick repeat line with dots half a unit to its right; RepeatStartLeft pins
					// to lineLeft when not playing.
					drawVerticalLine(x, dotSize);
					drawRepeatDots(x + xUnit / 2);
					break;

				case 11:
				case 12:
					// repeat end
					if (itemType == RepeatType.RepeatEndRight && !isPlaying()) {
						// Repeat end lines sit one unit right of the item x, or at lineRight for
						// RepeatEndRight when not playing; the dots go half a unit to the left of
						// the line.
						x = lineRight;
					} else {
						x = x + xUnit;
					}
					drawVerticalLine(x, dotSize);
					drawRepeatDots(x - xUnit / 2);
					break;

				case 15:
					// notes on the strings
					TabItemNote dis = (TabItemNote) tabItem;
					for (FretNote fretNote : dis.getTabNotes()) {
						FretPosition position = fretNote.position;
						
						// String 0 lies on bottomLineY, and each higher string index is one
						// lineSpacing further up.
						int y = bottomLineY - (int) (lineSpacing * position.string);
						
						drawFretText(x,
								y,
								String.valueOf(position.fret),dis.getWeight());
					}
					break;

				case 16:
					TabMarkerItem marker = (TabMarkerItem) tabItem;
					break;

				case 17:
					TabItemText text = (TabItemText) tabItem;
					drawTextItem(x, text);
					break;

				case 18:
					// texts on the strings
					TabItemTextTab dit = (TabItemTextTab) tabItem;
					for (TabLabel tabText : dit.getTabTexts()) {
						int y = (int) (bottomLineY - tabText.y * lineSpacing);
						drawFretText(x, y, tabText.text,dit.widthUnits);
					}
					break;

				case 19:
					// TAB and PAT labels are drawn as three stacked letters at the left edge.
					drawLabel("TAB");
					break;

				case 20:
					drawLabel("PAT");
					break;

				case 21:
					// Always drawn from lineLeft, ignoring the item's x.
					drawTextItem(lineLeft, (TabItemText) tabItem);
					break;

				default:
					App.logger.warn("Unknown TabItemType: " + itemType);
				}
			} catch (Exception e) {
				App.logger.error(e);
			}
			// The weight is returned even after a caught failure, so following items keep their
			// positions.
			return tabItem.getWeight();
		}
		return 0;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// dont show widget for empty tab model
		if (height == 0 || tabModel == null)
			return;

		// updateLayout reruns on every draw, so positions follow the current model and flags.
		this.canvas = canvas;
		updateLayout();

		int colorAttr = selected ? R.attr.czRed : R.attr.htmlFontColorViewer;
		int color2 = ThemeDrawables.getThemeColor(App.settingsStore.context, colorAttr);
		paint.setColor(color2);

		// ----- draw strings
		int yLine = bottomLineY;
		// Strings are drawn bottom-up, one lineSpacing apart, starting at bottomLineY.
		for (int i = 0; i < getStrings(); i++) {
			canvas.drawLine(lineLeft, yLine, lineRight, yLine, paint);
			yLine = (int) (yLine - lineSpacing);
		}

		// ----- draw start/end
		drawBoundaryLine(lineLeft, RepeatType.Line);
		drawBoundaryLine(lineRight, RepeatType.Line);

		// In this case only the strings and the two boundary lines are drawn.
		if (tabModel.isBelowLimit()) {
			return;
		}

		if (numberOfTabLines == 1) {
			if (isPlaying()) {
				// A null start position means the first item.
				int start = startPos != null ? startPos : 0;

				// 1. loop: everything on the left side of the play cursor
				CircularCursor it = new CircularCursor(tabModel.items, true);
				it.advance(start - 1);
				// curX moves left by each available item's weight before drawing it, so each item
				// ends where the previously drawn one began. The pass stops once curX reaches
				// lineLeft or the index leaves the list.
				float curX = cursorX + xPosPlayOffset;
				while (it.index >= 0 && it.index < ((List<?>) it.data).size() && curX > lineLeft) {
					final TabItemBase prev = (TabItemBase) it.takeNext();
					if (prev.isAvailable(viewMode)) {
						curX -= prev.getWeight() * xUnit;
						drawItem(curX, prev);
					}
				}

				// 2. loop: everything from active position to the right side
				it.wrapAround = false;
				// The rightward pass starts at the start position and ends when the index leaves
				// the list or curX reaches lineRight.
				it.advance(start);
				TabItemBase curNote = (TabItemBase) it.takeNext();
				curX = cursorX + xPosPlayOffset + 0;

				// draw first element with highlight
				Paint oldPaint = paint;
				// Swapping the shared paint field makes drawItem and its helpers use the highlight
				// color; the field is restored right after.
				paint = highlightPaint;
				float weight = drawItem(curX, curNote);
				paint = oldPaint;

				curX = curX + weight * xUnit;

				// draw rest
				while (it.index >= 0 && it.index < ((List<?>) it.data).size() && curX < lineRight) {
					TabItemBase note = (TabItemBase) it.takeNext();
					curX = curX + xUnit * drawItem(curX, note);
				}

				// draw the play cursor
				curX = cursorX + 0;

				Paint origPaint = paint;
				// The cursor is drawn at cursorX without the play offset, so it stays fixed while
				// items shift.
				paint = ghostPaint;
				drawBoundaryLine(curX, RepeatType.Line);
				paint = origPaint;
			} else {
				// Centering is recomputed with the same formula as in updateLayout.
				float curX = startX;
				if (centerItems && !useJustNeededWidth) {
					float contentWidth = xUnit * tabModel.getDuration();
					if (contentWidth < lineRight - lineLeft) {
						curX = lineLeft + (lineRight - lineLeft - contentWidth) / 2;
					}
				}
				for (TabItemBase tabItem : tabModel.items) {
					float weight = drawItem(curX, tabItem);
					curX = curX + weight * xUnit;
				}
			}
		}
		float startY = (int) (topLineY - lineSpacing / 2);
		float endY = startY + getStrings() * lineSpacing;

		// clear rectangle
		int oldColor = paint.getColor();
		paint.setColor(backgroundColor);
		float delta = 1 + lineWidth / 2;
		canvas.drawRect(0, startY, lineLeft - delta, endY, paint);
		canvas.drawRect(lineRight + delta, startY, width, endY, paint);
		paint.setColor(oldColor);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// Sizing first makes xUnit current before the preferred width is computed.
		updateTextSize();

		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

		if (tabModel != null && numberOfTabLines == 1 && !isPlaying()) {
			int preferredWidth = padding * 2;
			if (numberOfTabLines == 1) {
				preferredWidth += xUnit * tabModel.getDuration();
			}
			// Example: padding 4, xUnit 20, duration 10 give 208, with a floor of 88. A non-exact
			// spec of 300 in needed-width mode keeps 208; otherwise the result becomes 300.
			preferredWidth = (int) Math.max(preferredWidth, padding * 2 + 4 * xUnit);
			if (!useJustNeededWidth || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
				preferredWidth = Math.max(preferredWidth, measuredWidth);
			}
			measuredWidth = preferredWidth;
		}

		width = measuredWidth;
		int measuredHeight = height = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(width, measuredHeight);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Reads the actual size, then sizes text before layout, because layout depends on the
		// units.
		this.height = getHeight();
		this.width = getWidth();
		updateTextSize();
		updateLayout();
	}

	public final void drawTextItem(float x, TabItemText tabItem) {
		// The text starts left-aligned near the middle of the item's first unit, one lineSpacing
		// above the top string.
		float xCtr = x + xUnit / 2 - textWidth / 2;
		float yCtr = (int) (topLineY - lineSpacing);

		// fill text rect
		Rect r = textBounds;
		String sk = tabItem.text;
		Paint p2 = paint;

		p2.getTextBounds(sk, 0, sk.length(), r);

		// The bounds are moved to the text's drawing position so the background rectangle blanks
		// the strings behind the text.
		r.offset((int) xCtr, (int) yCtr + r.height() / 2);

		int oldColor = paint.getColor();
		paint.setColor(backgroundColor);
		canvas.drawRect(r, paint);
		paint.setColor(oldColor);

		ThemeDrawables.drawTextAligned(canvas, (int) xCtr,
				(int) (yCtr), Align.LEFT, paint, tabItem.text);
	}

	public final void drawLabel(String label) {
		float xCtr = lineLeft;
		// The first three characters are stacked one lineSpacing apart around the staff middle; a
		// label shorter than three characters throws.
		float yCtr = (topLineY + (bottomLineY - topLineY) / 2);

		ThemeDrawables.drawTextAtOffset(canvas, (int) (xCtr + margin),
				(int) (yCtr - lineSpacing), paint, (int) textWidth,
				String.valueOf(label.charAt(0)));
		ThemeDrawables.drawTextAtOffset(canvas, (int) (xCtr + margin),
				(int) (yCtr), paint, (int) textWidth,
				String.valueOf(label.charAt(1)));
		ThemeDrawables.drawTextAtOffset(canvas, (int) (xCtr + margin),
				(int) (yCtr + lineSpacing), paint, (int) textWidth,
				String.valueOf(label.charAt(2)));
	}

	public void setCenterItems(boolean center) {
		this.centerItems = center;
	}

	public void setLargeSize(boolean bigStaff) {
		// Recomputes sizes and layout from the current dimensions, then requests both a redraw and
		// a remeasure.
		updateTextSize();
		updateLayout();
		invalidate();
		requestLayout();
	}

	public void setNumberOfTabLines(int lines) {
		// Only a value of 1 draws items; other values also skip the preferred-width logic in
		// onMeasure.
		numberOfTabLines = lines;
		requestLayout();
	}

	public void setSelect(boolean b) {
		this.selected = b;
		invalidate();
	}

	public void setShowTuning(boolean show) {
		this.showTuning = show;
		invalidate();
	}

	public void setStartPos(Integer startPos) {
		this.startPos = startPos;
		invalidate();
	}

	public void setTabModel(TabModel tabModel) {
		// Setting the same instance again does not trigger relayout or redraw.
		if (this.tabModel != tabModel) {
			this.tabModel = tabModel;
			updateLayout();

			invalidate();
			requestLayout();
		}
	}

	public void setUseJustNeededWidth(boolean useJustNeededWidth) {
		// onMeasure reads this flag, but the call only invalidates, so the width preference
		// applies on the next layout pass.
		this.useJustNeededWidth = useJustNeededWidth;
		invalidate();
	}

	public void setViewMode(ViewMode viewMode) {
		this.viewMode = viewMode;
		requestLayout();
	}

	public void setXPosPlayOffset(float xPosPlayOffset) {
		// No invalidate here; the offset takes effect on the next draw.
		this.xPosPlayOffset = xPosPlayOffset;
	}


	public final void drawFretText(float x, int y, String fret,float width) {
		// Centers the text in the item's width. Example: a text width of 14 gives h 7, so the
		// background spans xCtr-8 to xCtr+6 and y-6 to y+6.
		float xCtr = x + xUnit * (width)/2;

		//fill text background
		int oldColor = paint.getColor();
		paint.setColor(backgroundColor);
		Paint p2 =paint;
		p2.getTextBounds(fret, 0, fret.length(), textBounds);
		
		float h = textBounds.width()/2;
		
		canvas.drawRect(xCtr - h - 1, y - h + 1, xCtr+ h - 1, y + h - 1, paint);
		paint.setColor(oldColor);
		ThemeDrawables.drawTextAtOffset(canvas, (int) (xCtr), y,p2, (int) textWidth, fret);
	}

	public final boolean isPlaying() {
		// Comparing from the constant returns false instead of throwing when viewMode is null.
		return ViewMode.Playing.equals(viewMode);
	}



}
