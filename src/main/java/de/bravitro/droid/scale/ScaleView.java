/*
 * Draws one scale as a short staff: a clef, note heads with accidentals and ledger lines, an
 * optional name header, note names with a second row of names, and a row of semitone-distance
 * marks. Each onDraw first picks ascending, descending or both from the requested flags and the
 * available width. It then sizes the text with fitTextSize, sets out the staff geometry in shared
 * fields and draws every layer from those fields. When no scale is set, only the title is drawn
 * centred. Setters change the flags or the scale; only some of them call invalidate.
 */
package de.bravitro.droid.scale;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.AuthFeatures;
import unnamed.App;
import unnamed.ChordNames;
import unnamed.ColorUtils;
import unnamed.FontHolder;
import unnamed.NoteNotation;
import unnamed.Scale;
import unnamed.StringUtils;
import unnamed.TextFormatter;

import unnamed.ThemeDrawables;
public class ScaleView extends View {
	public final Rect textBounds = new Rect();
	public Scale scale;
	public String title;
	/**
	 * Read again from AppModels.getScale() on every draw, not from `scale`.
	 */
	public boolean preferFlats;
	public final Paint paint;
	public final Paint accidentalPaint;
	/**
	 * One dp in pixels, used for lines, ledger lines and the selection border.
	 */
	public final int strokeWidth;
	public int staffTop;
	public int staffBottom;
	public int staffLeft;
	public int firstToneX;
	/**
	 * Horizontal slot per tone; the first slot left of firstToneX holds the clef.
	 */
	public int toneWidth;
	/**
	 * Baseline that note heights, the staff and the clef are placed from.
	 */
	public int tonicY;

	/**
	 * Height fitTextSize needs for header, staff and the text rows, used to centre the content
	 * vertically.
	 */
	public int usedHeight;
	public float textHeight;
	public float lineSpacing;

	public boolean showName;
	public boolean showNoteNames;
	public boolean selected;
	/**
	 * Requested direction flags; ascendantMode and descendantMode below are what onDraw actually
	 * uses after checking the width.
	 */
	public boolean ascendant;
	public boolean descendant;
	/**
	 * Zero means not yet chosen; the first draw after setScale fills in the tone count it
	 * computes.
	 */
	public int tonesPreset;
	/**
	 * Number of horizontal slots: tonesPreset plus one for the clef.
	 */
	public int toneCount;
	/**
	 * The real adjusted text size
	 */
	public int textSize;
	public int width;
	public boolean ascendantMode;
	public boolean descendantMode;

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		strokeWidth = App.settingsStore.dpToPx(1f);

		paint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);

		accidentalPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
		accidentalPaint.setStrokeWidth(strokeWidth);
		accidentalPaint.setAntiAlias(true);
		if (App.symbolFont == null) {
			App.symbolFont = new FontHolder(App.settingsStore.appContext);
		}
		// Note heads, accidentals, ledger lines and clefs all use this symbol typeface, while
		// `paint` handles plain text and staff lines.
		accidentalPaint.setTypeface((Typeface) App.symbolFont.typeface);

		showName = true;
		showNoteNames = true;
	}

	/**
	 * Count of drawn tones for n intervals: ascending only gives n, descending only gives 1 + n −
	 * 1 = n, and both give 2n − 1 (for example, 8 intervals give 15), because the top tone is
	 * shared.
	 */
	private int getScaleTones() {
		int toneCount = 0;

		if (ascendantMode) {
			toneCount = scale.intervals.length;
		} else {
			toneCount = 1;
		}

		if (descendantMode) {
			toneCount = toneCount + scale.intervals.length - 1;
		}

		return toneCount;
	}

	/**
	 * Builds the distance array read by the distance row, which starts reading at index 1.
	 */
	private int[] getSemitones() {
		int[] steps = scale.steps;

		if (!ascendantMode || descendantMode) {
			if (!ascendantMode && descendantMode) {
				// mirror it
				int[] mirroredSteps = new int[steps.length + 1];
				int[] sa = ArrayUtil.duplicate(steps,
						steps.length);

				int halfLength = sa.length / 2;

				for (int i = 0; i < halfLength; i++) {
					int j = sa.length - 1 - i;

					int temp = sa[i];
					sa[i] = sa[j];
					sa[j] = temp;
				}

				System.arraycopy(sa, 0, mirroredSteps, 1,
						sa.length);

				steps = mirroredSteps;

			} else {
				// ascendant and descendant
				int[] stepsMirrored = ArrayUtil.copyOf(steps,
						steps.length * 2 - 1);

				// Mirrored part
				int j = 0;
				// With L steps the array has length 2L − 1 and i starts at L; each slot copies the
				// one before its mirror, so [a,b,c] becomes [a,b,c,c,b].
				for (int i = stepsMirrored.length / 2 + 1; i < stepsMirrored.length; i++) {
					stepsMirrored[i] = stepsMirrored[i - 1 - 2 * j];
					j++;
				}

				steps = stepsMirrored;
			}
		}
		return steps;
	}

	/**
	 * Finds a text size so that all tones are visible
	 */
	public final int fitTextSize(int size) {

		// Besides returning a size, this sets textBounds, textHeight, lineSpacing, usedHeight and
		// the paint's text size, and it reads the `toneCount` and `width` fields, so onDraw sets
		// those first.
		paint.setTextSize(size);
		paint.getTextBounds("C", 0, 1, textBounds);

		textHeight = textBounds.height();
		lineSpacing = textHeight * 3f / 4f;

		// At least 8 slots are assumed for the width test, so short scales do not get oversized
		// text.
		int toneCountRightSide = Math.max(toneCount, 8);

		int offsetCount;

		if (showNoteNames) {
			offsetCount = 7;
		} else {
			offsetCount = 4;
		}
		// Example: a textHeight of 20 gives a lineSpacing of 15, so with note names usedHeight =
		// 97.5 + 24 + 140, which truncates to 261.
		usedHeight = (int) (lineSpacing * 6.5
				+ textHeight * 1.2 + textHeight * offsetCount);

		// Recurses one size smaller until four glyph widths per slot fit the width and usedHeight
		// fits the view's height, or until the size drops below 5.
		if (size < 5
				|| (textBounds.width() * 4 * toneCountRightSide <= width && usedHeight <= getHeight())) {
			return size;
		} else {
			return fitTextSize(size - 1);
		}
	}

	/**
	 * transforms the scale names according to the ascendant and descendant mode
	 */
	public final String[] expandNames(String[] n) {
		// Ascending only returns the input itself; descending reverses a copy; both appends the
		// reversed input without repeating the top, so [A,B,C] becomes [A,B,C,B,A].
		String[] names = null;
		if (ascendantMode && !descendantMode) {
			// ascendant only
			names = n;
		} else {
			if (!ascendantMode && descendantMode) {
				if (n != null) {
					names = new String[n.length];
					System.arraycopy(n, 0, names, 0,
							Math.min(n.length, names.length));
				}
				for (int i = 0; i < names.length; i++) {
					names[i] = n[names.length - 1 - i];
				}
			} else {
				// ascendant and descendant
				names = new String[n.length + n.length - 1];
				System.arraycopy(n, 0, names, 0,
						Math.min(n.length, names.length));
				for (int i = n.length; i < names.length; i++) {
					names[i] = n[n.length + n.length - 2 - i];
				}
			}
		}
		return names;
	}

	public int getTonesPreset() {
		return tonesPreset;
	}

	public int getUsedHeight() {
		return usedHeight;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (scale != null) {
			ascendantMode = false;
			descendantMode = false;

			preferFlats = AppModels.getScale().preferFlats;

			width = getWidth();

			// Worst case, both directions: 2n − 1 tones.
			int maxToneCount = scale.intervals.length * 2 - 1;

			// switch between ascendant, descendant or both
			if (App.settingsStore.pxToDp(width) / (float) maxToneCount > 20f
					&& (tonesPreset == 0 || maxToneCount <= tonesPreset)) {
				ascendantMode = ascendant;
				descendantMode = descendant;
			} else {
				if (descendant) {
					descendantMode = descendant;
				} else {
					ascendantMode = true;
				}
			}

			if (!ascendantMode && !descendantMode) {
				ascendantMode = true;
			}

			int toneCount = getScaleTones();

			if (tonesPreset == 0) {
				tonesPreset = toneCount;
			}

			// The extra slot is left of the first tone for the clef.
			this.toneCount = tonesPreset + 1;

			textSize = fitTextSize((int) App.settingsStore.baseTextSize);

			// A slot is five glyph widths when that fits; otherwise the width is split evenly
			// between the slots.
			if (textBounds.width() * 5 * this.toneCount < width) {

				toneWidth = textBounds.width() * 5;
			} else {
				toneWidth = width / this.toneCount;
			}

			// Width is trimmed to a whole number of slots so the staff can be centred exactly.
			width = toneWidth * this.toneCount;

			// Recomputed from the counted tones plus one, which differs from the slot width above
			// only when tonesPreset differs from the count.
			toneWidth = width / (toneCount + 1);

			staffLeft = (getWidth() - width) / 2;
			firstToneX = staffLeft + toneWidth;
			staffTop = (getHeight() - usedHeight) / 2
					+ (int) (1.2 * textHeight);
			staffBottom = staffTop + (int) (lineSpacing * 6.5);

			int startNote = scale.getOffset(0);

			if (preferFlats && startNote < 4) {
				startNote += 12;
			}

			// Each offset unit lowers the tonic by a tenth of a line spacing; with flats
			// preferred, an offset of 2 becomes 14, so tonicY = staffBottom + 1.4 × lineSpacing.
			tonicY = staffBottom
					+ (int) (startNote * 0.1 * lineSpacing);

			// select the scale
			if (selected) {
				// Draws a border three strokes wide, then restores the fill style and the stroke
				// width so later drawing is unaffected.
				paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected));
				float tempStroke = paint.getStrokeWidth();
				paint.setStrokeWidth(strokeWidth * 3);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(tempStroke);
			}

			// draw scale header
			int textColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView);
			paint.setColor(textColor);
			accidentalPaint.setColor(textColor);

			if (showName) {
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(textSize * 1.3f);
				canvas.drawText(AuthFeatures.describeRequest(scale),
						getWidth() / 2, staffTop, paint);
				paint.setTextSize(textSize);
			}

			int extraPixels = 0;
			// Thicker strokes widen each horizontal line by half the stroke below its top edge.
			if (strokeWidth > 1) {
				extraPixels = strokeWidth / 2;
			}

			// Draw staff
			int y = tonicY;

			if (preferFlats) {
				// flat notation moves the staff one line up
				y = (int) (y - lineSpacing);
			}

			int staffBaseY = y;

			// lines
			for (int i = 0; i < 5; i++) {
				canvas.drawRect(staffLeft, y - 1, staffLeft + width, y
						+ extraPixels, paint);

				if (i < 4) {
					y = (int) (y - lineSpacing);
				}
			}

			// left border
			canvas.drawRect(staffLeft, y, staffLeft + 1, staffBaseY, paint);

			// right border
			canvas.drawRect(staffLeft + width - 1, y, staffLeft + width
					+ extraPixels, staffBaseY, paint);

			if (strokeWidth > 1) {
				extraPixels = strokeWidth / 2;
			}

			y = tonicY;

			// clef glyphs of the symbol font
			if (preferFlats) {
				y = y - (int) (2 * lineSpacing);

				accidentalPaint.setTextSize(textSize * 2.2f);
				canvas.drawText(String.valueOf('?'), staffLeft,
						y, accidentalPaint);
			} else {
				accidentalPaint.setTextSize(textSize * 3.5f);
				canvas.drawText(String.valueOf('G'),
						staffLeft, y, accidentalPaint);
			}

			accidentalPaint.setTextSize(textSize * 2.7f);
			accidentalPaint.getTextBounds(String.valueOf('w'), 0, 1, textBounds);

			int glyphWidth = textBounds.width();

			float halfSpacing = lineSpacing / 2f;

			// Level 0 sits 1.5 line spacings below the tonic; each level then raises a note by
			// half a line spacing, moving from line to space.
			int noteBaseY = tonicY + (int) (3f * halfSpacing) - 1;
			int level;

			int x = firstToneX + toneWidth / 2 - textSize / 2;

			int[] steps = scale.steps;

			// mirror steps if necessary
			if (!ascendantMode || descendantMode) {
				if (!ascendantMode && descendantMode) {
					// mirror it
					int[] mirroredSteps = new int[steps.length];
					int[] sa = ArrayUtil.cloneArray(steps);

					for (int i = 0; i < sa.length; i++) {
						mirroredSteps[i] = sa[sa.length - 1 - i];
					}

					steps = mirroredSteps;

				} else {
					// ascendant and descendant
					int[] stepsMirrored = ArrayUtil.copyOf(steps,
							steps.length + steps.length - 1);

					// Mirrored part
					for (int i = steps.length; i < stepsMirrored.length; i++) {
						stepsMirrored[i] = stepsMirrored[steps.length
								+ steps.length - 2 - i];
					}

					steps = stepsMirrored;
				}
			}

			// Reduces to the root's ordered semitone entry minus 1.
			int offset = 3 + ChordNames.orderedSemitones[scale.rootIndex] - 4;

			if (preferFlats && offset < 2) {
				offset += 7;
			}

			for (int i = 0; i < steps.length; i++) {

				// Example: steps[i] = 4 with offset 2 gives level 5, drawn 2.5 line spacings above
				// noteBaseY.
				level = steps[i] + offset - 1;

				y = noteBaseY - (int) (level * halfSpacing);

				if (preferFlats) {
					// Ledger lines go outside the staff range, which here is levels 3 to 13; even
					// levels sit on a line, so the ledger is drawn half a spacing above y,
					// extending a sixth of the glyph width past each side.
					if (level < 3 || level > 13) {
						int onLine = 0;
						if (level % 2 == 0) {
							onLine = (int) halfSpacing;
						}

						int accidentalXOffset = glyphWidth / 6;

						canvas.drawRect(x - accidentalXOffset, y - onLine - 1,
								x + glyphWidth + accidentalXOffset, y - onLine
										+ extraPixels, accidentalPaint);

						// Levels below 2 get a second ledger one spacing higher, toward the staff.
						if (level < 2) {
							int secondLineY = (int) (y - onLine - lineSpacing);
							canvas.drawRect(x - accidentalXOffset, secondLineY - 1,
									x + glyphWidth + accidentalXOffset,
									secondLineY + extraPixels,
									accidentalPaint);
						}
					}
				} else {
					if (level < 2 || level > 11) {
						int onLine = 0;
						if (level % 2 == 0) {
							onLine = (int) halfSpacing;
						}

						int accidentalXOffset = glyphWidth / 6;

						canvas.drawRect(x - accidentalXOffset, y - onLine - 1,
								x + glyphWidth + accidentalXOffset, y - onLine
										+ extraPixels, accidentalPaint);

						// Levels above 13 get a second ledger one spacing lower, toward the staff.
						if (level > 13) {
							canvas.drawRect(x - accidentalXOffset, y
									+ (int) lineSpacing - onLine - 1, x
									+ glyphWidth + accidentalXOffset, y
									+ (int) lineSpacing - onLine + extraPixels,
									accidentalPaint);
						}
					}
				}

				int toneIndex;

				// Maps the drawing index back to a scale tone: descending gives n − 1 − i; both
				// directions count up, then down, so for n = 3, i = 3 gives 1 and i = 4 gives 0.
				if (!ascendantMode || descendantMode) {
					if (!ascendantMode && descendantMode) {
						toneIndex = scale.intervals.length - 1 - i;
					} else {
						if (i < scale.intervals.length) {
							toneIndex = i;
						} else {
							toneIndex = scale.intervals.length * 2 - 2 - i;
						}
					}
				} else {
					toneIndex = i;
				}

				String accidentalString = null;

				// The note's ordinal picks the accidental glyph; ordinal 3 and any unlisted value
				// draw none.
				switch (scale.getNoteAt(toneIndex).ordinal()) {
				case 0:
					accidentalString = String.valueOf('\u00df');
					break;
				case 1:
					accidentalString = String.valueOf('\u00d0');
					break;
				case 2:
					accidentalString = String.valueOf('b');
					break;
				case 4:
					accidentalString = String.valueOf('B');
					break;
				case 5:
					accidentalString = String.valueOf('X');
					break;
				case 6:
					accidentalString = String.valueOf('*');
					break;
				}

				if (accidentalString != null) {
					accidentalPaint.getTextBounds(accidentalString, 0, 1,
							textBounds);
					// The glyph is placed directly left of the note head by its own measured
					// width.
					canvas.drawText(accidentalString,
							x - textBounds.width(), y, accidentalPaint);
				}

				canvas.drawText(String.valueOf('w'), x, y, accidentalPaint);

				x += toneWidth;
			}

			// draw names and degrees
			if (showNoteNames) {
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(textSize);

				// Note names go three text heights below the staff, and the second row goes 1.5
				// text heights further down.
				float nameY = staffBottom + textHeight * 3f;
				float degreeY = textHeight * 3f / 2f + nameY;

				String[] names = expandNames(scale.info.noteNames());

				String describedNoteNames[] = expandNames(NoteNotation
						.toDisplayNames(scale.noteNames));

				x = firstToneX + toneWidth / 2;

				// Loops over the length of `names`, so describedNoteNames must have at least as
				// many entries.
				for (int i = 0; i < names.length; i++) {
					canvas.drawText(describedNoteNames[i], x,
							nameY, paint);

					canvas.drawText(names[i], x, degreeY, paint);
					x += toneWidth;
				}
			}

			// draw distances back and forth
			paint.setTextSize(textSize * 0.7f);
			paint.setTextAlign(Paint.Align.CENTER);

			// The distance row sits lower when the two name rows are shown above it.
			int lineOffset = showNoteNames ? 5 : 2;
			float top = lineOffset * textHeight + staffBottom;
			float bottom = top + textHeight;
			float textY = top + (int) (textHeight * 1.9);

			// Starts at the first tone's centre, so each mark spans from one tone's centre to the
			// next one's.
			x = firstToneX + toneWidth / 2;

			// Keeps a 10% margin on each side so neighbouring marks do not touch.
			int semitoneOffset = Math.round(0.1f * toneWidth);

			int[] halfSteps = getSemitones();

			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.STROKE);

			for (int i = 1; i < halfSteps.length; i++) {
				int left = x + semitoneOffset;
				int right = x + toneWidth - semitoneOffset;
				int center = x + toneWidth / 2;

				// 2 draws an open box, 3 draws a half arc hanging from `top`, and 4 to 12 add a
				// centre tick and then fall through to draw the box as well; any other value, such
				// as 1, draws a V made of doubled lines.
				switch (halfSteps[i]) {

				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					// large distances get a middle mark on top of the gap frame
					canvas.drawRect(center - 1, bottom - (bottom - top) / 2f,
							center + 1, bottom, paint);
					canvas.drawRect(left, bottom + 1f, right, bottom, paint);

				case 2:
					// gaps
					canvas.drawRect(left, top, left + 1, bottom, paint);
					canvas.drawRect(left, bottom - 1f, right, bottom, paint);
					canvas.drawRect(right - 1, top, right, bottom, paint);
					break;
				case 3:

					RectF oval = new RectF();
					oval.left = left;
					oval.right = right;
					float ovalHeight = bottom - top;
					oval.top = top - ovalHeight;
					oval.bottom = top + ovalHeight;
					canvas.drawArc(oval, 0f, 180f, false, paint);
					break;
				default:
					canvas.drawLine(left, top, center, bottom, paint);
					canvas.drawLine(left + 1, top, center + 1, bottom, paint);
					canvas.drawLine(right - 1, top, center + 1, bottom, paint);
					canvas.drawLine(right, top, center, bottom, paint);
					break;
				}

				canvas.drawText(String.valueOf(halfSteps[i]), center, textY,
						paint);
				x += toneWidth;
			}

			// reset stroke width
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.FILL);

		} else {
			if (title != null) {
				if (textSize == 0) {
					// If no scale has ever been drawn, textSize is still 0, so a smaller base size
					// is used for the title.
					textSize = (int) (App.settingsStore.baseTextSize / 1.15f);
				}

				paint.getTextBounds(title, 0, title.length(), textBounds);

				paint.setTextAlign(Paint.Align.CENTER);
				paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
				paint.setTextSize(textSize * 1.3f);
				canvas.drawText(title, getWidth() / 2, getHeight() / 2, paint);
				paint.setTextSize(textSize);
			}
		}
	}

	public void setAscendant(boolean ascendant) {
		this.ascendant = ascendant;
		invalidate();
	}

	public void setDescendant(boolean descendant) {
		this.descendant = descendant;
		invalidate();
	}

	public void setScale(Scale scale) {
		this.scale = scale;
		// Resets the preset so the next draw derives it from the new scale.
		tonesPreset = 0;
		invalidate();
	}

	public void setScaleByScaleStringRepresentation(
			String scaleRepresentation) {

		String name = TextFormatter.getRootName(scaleRepresentation);
		// Root 0 is used when the representation has no root name.
		int root = 0;

		if (!StringUtils.isNullOrEmpty(name)) {

			root = ChordNames.indexOf(name);
		}
		String scaleName = TextFormatter.getScaleName(scaleRepresentation);

		// Only rebuild if the scale has changed
		if (this.scale == null || this.scale.rootIndex != root
				|| !this.scale.info.internalName.equalsIgnoreCase(scaleName)) {
			setScale(new Scale(root, scaleName));
		}
	}

	public void setSelect(boolean selected) {
		this.selected = selected;
		invalidate();
	}

	public void setShowName(boolean showName) {
		// No invalidate here; the change shows on the next draw, as with setShowNoteNames and
		// setTonesPreset.
		this.showName = showName;
	}

	public void setShowNoteNames(boolean showNoteNames) {
		this.showNoteNames = showNoteNames;
	}

	public void setTitleEmpty(String title) {
		this.title = title;
		invalidate();
	}

	public void setTonesPreset(int tonesPreset) {
		this.tonesPreset = tonesPreset;
	}

	public void setUsedHeight(int usedHeight) {
		this.usedHeight = usedHeight;
	}

}
