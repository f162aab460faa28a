package de.ralribex.droid.widget;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.App;
import unnamed.AttrIds;
import unnamed.LabelFormatter;
import unnamed.RangeChangeListener;

/**
 * a min max range control for an integer range control from two values
 */
public class MinMaxRangeControl extends View {

	/**
	 * PREFERRED_HEIGHT in pixel, based on 60dp
	 */
	public static final int PREFERRED_HEIGHT = App.settingsStore.dpToPx(60);
	
	/**
	 * MAX_THUMB_SIZE in pixel, based on 48dp
	 */
	public static final int MAX_THUMB_SIZE = App.settingsStore.dpToPx(48);

	/**
	 * {@link RangeChangeListener} to use
	 */
	public RangeChangeListener rangeListener;

	/**
	 * controls thumb drawable
	 */
	public final Drawable thumbDrawable;

	/**
	 * thumb drawable sized for dragging
	 */
	public final Drawable thumbDrawableSelected;

	/**
	 * the drawable for overlapping values and the dragged range
	 */
	public final Drawable overlapDrawable;

	/**
	 * the drawable to show between min to max bound
	 */
	public final Drawable barDrawable;

	/**
	 * the track drawable
	 */
	public final Drawable trackDrawable;

	/**
	 * Range widths count values inclusively: value2 - value1 + 1 must stay between minRange and
	 * maxRange.
	 */
	public int maxRange;
	public int maxValue;
	public int minRange;
	public int minValue;
	public int totalRange;
	public int value1;
	public int value2;
	public boolean showValue;
	public final Paint textPaint;
	public boolean lightTheme;

	/**
	 * the label formatter to use for the values
	 */
	public LabelFormatter valueTextSource;

	/**
	 * Bar and label bounds are values, not pixels. They are converted with valueToPixel when
	 * drawing.
	 */
	public int barStart;
	public int barEnd;
	public int labelStart;
	public int labelEnd;
	/**
	 * pixelsPerStep is trackLength / (totalRange - 1), so minValue maps to leftX and maxValue to
	 * rightX.
	 */
	public float pixelsPerStep;
	public boolean draggingRange;
	/**
	 * The anchor is a value, not a pixel. Each move is measured against it.
	 */
	public int dragAnchor;
	public boolean draggingValue1;
	public boolean draggingValue2;
	public int leftX;
	public int rightX;
	public float trackLength;
	public int thumbSize;
	public int centerY;
	public int controlHeight;

	/**
	 * create a {@link MinMaxRangeControl}
	 * 
	 * @param context the {@link Context}
	 * @param attrs the {@link AttributeSet}
	 * @throws Exception 
	 */
	public MinMaxRangeControl(final Context context, AttributeSet attrs) throws Exception {
		super(context, attrs);

		// Without attributes the light theme is used.
		this.lightTheme = true;
		if (attrs != null) {
			try (TypedArray arrayContent = getContext().obtainStyledAttributes(attrs, R.styleable.MinMaxRangeControl)) {
				this.lightTheme = arrayContent.getBoolean(0, this.lightTheme);
			}
		}

		// totalRange stays 0 until updateRange runs. These defaults only seed the fields.
		this.minValue = 1;
		this.maxValue = 10;
		this.minRange = 1;
		this.maxRange = 10;
		this.value1 = this.minValue;
		this.value2 = this.maxValue;
		this.showValue = true;

		this.textPaint = App.settingsStore.createTextPaint(App.settingsStore.textSize);
		this.textPaint.setStrokeWidth(1);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setColor(this.lightTheme ? App.settingsStore.getThemeColor(App.settingsStore.context,
				R.attr.themeText) : App.settingsStore.getThemeColor(App.settingsStore.context, R.attr.themeTextInverse));
		this.textPaint.setTextAlign(Paint.Align.CENTER);
		this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);

		if (this.lightTheme) {
			this.thumbDrawable = App.settingsStore.getAttrDrawable(R.attr.quizView_init);
			this.thumbDrawableSelected = App.settingsStore.getAttrDrawable(R.attr.thumbSelected);
		} else {
			this.thumbDrawable = App.settingsStore.getTintedDrawableFromAttr(
					2131230861, R.attr.themePressed);
			this.thumbDrawableSelected = App.settingsStore.getTintedDrawableFromAttr(
					2131230861, R.attr.themeThumbSelected);
		}
		this.overlapDrawable = App.settingsStore.getTintedDrawableFromAttr(2131231585, R.attr.colorAlert);
		this.barDrawable = App.settingsStore.getTintedDrawableFromAttr(2131231584, R.attr.themeHighlight);
		this.trackDrawable = App.settingsStore.getTintedDrawableFromAttr(2131231584,
				this.lightTheme ? R.attr.themeAccent : R.attr.quizStateCC_updateDurationView);

	}

	/**
	 * set the first value and fix all necessary range bounds
	 * 
	 * @param numericValue1
	 *            the numericValue1 to set
	 */
	private void setValue1(final int numericValue1) {

		// An unchanged value returns early, so the listener is not called.
		if (numericValue1 == value1) {
			return;
		}

		int newValue1 = numericValue1;
		int newValue2 = value2;
		int localMinRange = minRange;
		int localMinValue = minValue;
		int localMaxValue = maxValue;

		// keep range
		if ((newValue1 + localMinRange - 1) > localMaxValue) {
			newValue1 = localMaxValue - localMinRange + 1;
		} else if (newValue1 < localMinValue) {
			newValue1 = localMinValue;
		}
		// value2 follows value1 to keep the width within minRange and maxRange.
		if ((newValue2 - newValue1 + 1) < localMinRange) {
			newValue2 = newValue1 + localMinRange - 1;
		} else if ((newValue2 - newValue1 + 1) > maxRange) {
			newValue2 = newValue1 + maxRange - 1;
		}
		if ((newValue1 + localMinRange - 1) > newValue2) {
			newValue2 = newValue1 + localMinRange;

		}
		// updateRange clamps again and notifies the listener.
		updateRange(localMinValue, localMaxValue, localMinRange, maxRange, newValue1, newValue2);
	}

	/**
	 * set maxvalue and fix all necessary range bounds
	 * 
	 * @param numericValue2
	 *            the numericValue2 to set
	 */
	private void setValue2(final int numericValue2) {

		if (numericValue2 == value2) {
			return;
		}

		int newValue1 = value1;
		int newValue2 = numericValue2;
		int localMinRange = minRange;
		int localMaxValue = this.maxValue;
		int localMinValue = this.minValue;

		// keep range
		if ((newValue2 - localMinRange + 1) < localMinValue) {
			newValue2 = localMinValue + localMinRange - 1;
		} else if (newValue2 > localMaxValue) {
			newValue2 = localMaxValue;
		}
		if ((newValue2 - newValue1 + 1) < localMinRange) {
			newValue1 = newValue2 - localMinRange + 1;
		} else if ((newValue2 - newValue1 + 1) > maxRange) {
			newValue1 = newValue2 - maxRange + 1;
		}
		updateRange(localMinValue, localMaxValue, localMinRange, maxRange, newValue1, newValue2);
	}

	/**
	 * move both values by the delta if the moved range stays in bounds
	 * 
	 * @param delta
	 *            the delta to set
	 */
	public final void shiftRange(int delta) {
		// The shift happens only if the whole moved range stays within bounds; otherwise neither
		// value moves.
		int newValue1 = value1 + delta;
		int newValue2 = value2 + delta;
		int localMinRange = minRange;
		int localMaxValue = maxValue;
		int localMinValue = minValue;
		if (((newValue1 + localMinRange - 1) <= localMaxValue) && (newValue1 >= localMinValue)
		        && ((newValue2 - localMinRange + 1) >= localMinValue) && (newValue2 <= localMaxValue)) {
			updateRange(localMinValue, localMaxValue, localMinRange, maxRange, newValue1, newValue2);
		}
	}
	/**
	 * calculate the pixel position to adapted value
	 * 
	 * @param x
	 *            the pixel near to use
	 * @return the maping value for the pixel
	 */
	public final int pixelToValue(final int x) {
		// Example: leftX 20, trackLength 200, totalRange 10 and x 120 give 100 / 200 × 10 - 0.5 =
		// 4.5. That rounds to 5, so the result is minValue + 5.
		return this.minValue + Math.round((x - this.leftX) * 1.0f / this.trackLength * this.totalRange - 0.5f);
	}

	/**
	 * calculate the value position to adapted pixel
	 * 
	 * @param value
	 *            the value to use
	 * @return the pixel represent the value
	 */
	public final int valueToPixel(final int value) {
		// Truncates toward zero. Example: trackLength 180 and totalRange 10 give 20 px per step.
		return this.leftX + (int)(this.pixelsPerStep * (value - this.minValue));
	}

	/**
	 * set the range
	 * 
	 * @param newMinValue
	 *            the newMinValue to set
	 * @param newMaxValue
	 *            the newMaxValue to set
	 * @param newMinRange
	 *            the newMinRange to set
	 * @param newMaxRange
	 *            the newMaxRange to set
	 * @param newValue1
	 *            the newValue1 to set
	 * @param newValue2
	 *            the newValue2 to set
	 */
	public final void updateRange(int newMinValue, int newMaxValue, int newMinRange, final int newMaxRange, int newValue1,
	        int newValue2) {
		// The old values are kept so the listener fires only on a real change.
		int oldValue1 = this.value1;
		int oldValue2 = this.value2;

		// a first value above the second one is limited to the second one
		int lowerValue = Math.min(newValue1, newValue2);
		// Ensures value1 <= value2 even when the arguments arrive swapped.
		int upperValue = Math.max(lowerValue, newValue2);

		this.minValue = newMinValue;
		// maxValue is never below newMinValue, so totalRange is at least 1.
		this.maxValue = Math.max(newMinValue, newMaxValue);

		// calculate total
		this.totalRange = (this.maxValue - this.minValue) + 1;

		// A width larger than the whole domain cannot be required.
		this.minRange = Math.min(this.totalRange, newMinRange);
		this.maxRange = Math.min(this.totalRange, newMaxRange);

		// Both values are clamped into minValue..maxValue.
		this.value1 = Math.max(this.minValue, Math.min(this.maxValue, lowerValue));
		this.value2 = Math.max(this.minValue, Math.min(this.maxValue, upperValue));

		// Revalidate range
		if ((this.value2 - this.value1 + 1) < newMinRange) {

			// The side that did not move gives way first. If value1 moved, value2 grows upward
			// first; otherwise value1 grows downward first.
			if (this.value1 != oldValue1) {
				while ((this.value2 < newMaxValue) && (this.value2 < (this.value1 + newMinRange - 1))) {
					this.value2++;
				}
				while ((this.value1 > newMinValue) && (this.value1 > (this.value2 - newMinRange + 1))) {
					this.value1--;
				}
			} else {
				while ((this.value1 > newMinValue) && (this.value1 > (this.value2 - newMinRange + 1))) {
					this.value1--;
				}
				while ((this.value2 < newMaxValue) && (this.value2 < (this.value1 + newMinRange - 1))) {
					this.value2++;
				}
			}
		}

		// LABEL no overlapping label
		this.labelStart = (this.value1 + ((this.value2 - this.value1 - newMinRange) / 2));
		// The label window is minRange wide, centered on the selection. Example: value1 4, value2
		// 5 and minRange 4 give 4 + (-3 / 2) = 3, so the window is 3..6.
		this.labelEnd = (this.labelStart + newMinRange - 1);

		// BAR keep in range
		this.barStart = this.value1 - ((this.value1 + newMaxRange - this.value2) / 2);
		// The bar is maxRange wide, centered on the selection, then shifted to stay in bounds.
		// Example: values 4 and 6 with maxRange 5 give 3..7.
		this.barEnd = this.barStart + newMaxRange - 1;
		if (this.barStart < newMinValue) {
			this.barStart = newMinValue;
			this.barEnd = this.barStart + newMaxRange - 1;
		}
		if (this.barEnd > newMaxValue) {
			this.barEnd = newMaxValue;
			this.barStart = Math.max(this.minValue, newMaxValue - newMaxRange + 1);
		}

		// calc stepping
		this.pixelsPerStep = this.trackLength / (this.totalRange - 1);

		// notify the listener
		if (this.rangeListener != null) {
			if ((oldValue1 != this.value1) || (oldValue2 != this.value2)) {
				// The listener receives old and new values for both ends.
				this.rangeListener.onLayout(oldValue1, this.value1, oldValue2, this.value2);
			}
		}
		invalidate();

	}

	/**
	 * @return the maxRange
	 */
	public int getMaxRange() {
		return this.maxRange;
	}

	/**
	 * @return the maximum value
	 */
	public int getMaxValue() {
		return this.maxValue;
	}

	/**
	 * @return the {@link RangeChangeListener}
	 */
	public RangeChangeListener getMinMaxRangeControlListener() {
		return this.rangeListener;
	}

	/**
	 * @return the minRange
	 */
	public int getMinRange() {
		return this.minRange;
	}

	/**
	 * @return the minimum value
	 */
	public int getMinValue() {
		return this.minValue;
	}

	/**
	 * @return the number of preferred height possible
	 */
	public int getPreferredHeight() {
		return PREFERRED_HEIGHT;
	}

	/**
	 * @return the number of preferred width possible
	 */
	public int getPreferredWidth() {
		return PREFERRED_HEIGHT * 20;
	}

	/**
	 * @return the showValue
	 */
	public boolean getShowValue() {
		return this.showValue;
	}

	/**
	 * @return the totalRange
	 */
	public int getTotalRange() {
		return this.totalRange;
	}

	/**
	 * @return the value1
	 */
	public int getValue1() {
		return this.value1;
	}

	/**
	 * @return the value2
	 */
	public int getValue2() {
		return this.value2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// draw track
		int localTrackSize = this.thumbSize / 6;
		// The track is thumbSize / 3 thick, centered on centerY.
		this.trackDrawable.setBounds(this.leftX, this.centerY - localTrackSize,
				this.rightX, this.centerY + localTrackSize);
		this.trackDrawable.draw(canvas);

		// draw bar between min and max bar
		int localBarSize = this.thumbSize / 6;
		int startBar = valueToPixel(this.barStart);
		int endBar = valueToPixel(this.barEnd);
		this.barDrawable.setBounds(
		        startBar, this.centerY - localBarSize,
		        endBar, this.centerY + localBarSize);
		this.barDrawable.draw(canvas);

		// draw overlapping bar
		if ((this.value2 - this.value1) < this.minRange) {
			int localOverlapSize = this.thumbSize / 9;
			int startOverlap = valueToPixel(this.labelStart);
			int endOverlap = valueToPixel(this.labelEnd);
			this.overlapDrawable.setBounds(
			        startOverlap, this.centerY - localOverlapSize,
			        endOverlap, this.centerY + localOverlapSize);
			this.overlapDrawable.draw(canvas);
		}

		// show dragging range between both
		if (this.draggingRange) {
			int localDragSize = this.thumbSize / 6;

			int startDrag = valueToPixel(this.value1);
			int endDrag = valueToPixel(this.value2);
			int drag = valueToPixel(this.dragAnchor);
			// With the anchor inside the selection, one highlight is drawn. Otherwise two segments
			// are drawn, joining the anchor to each thumb.
			if (drag > startDrag && drag < endDrag) {
				this.overlapDrawable.setBounds(
				        startDrag, this.centerY - localDragSize,
				        endDrag, this.centerY + localDragSize);
				this.overlapDrawable.draw(canvas);
			} else {
				this.overlapDrawable.setBounds(Math.min(startDrag, drag), this.centerY - localDragSize,
				        Math.max(startDrag, drag), this.centerY + localDragSize);
				this.overlapDrawable.draw(canvas);
				this.overlapDrawable.setBounds(Math.min(endDrag, drag), this.centerY - localDragSize,
				        Math.max(endDrag, drag), this.centerY + localDragSize);
				this.overlapDrawable.draw(canvas);
			}
		}

		// draw value 1
		int value1Pixel = valueToPixel(this.value1);
		// A dragged thumb is drawn at the full controlHeight instead of thumbSize.
		int value1ThumbSize = this.draggingValue1 ? this.controlHeight / 2 : this.thumbSize / 2;
		int left1 = value1Pixel - value1ThumbSize;
		Drawable localDrawable = this.draggingValue1 ? this.thumbDrawableSelected : this.thumbDrawable;
		localDrawable.setBounds(
		        left1, this.centerY - value1ThumbSize,
		        value1Pixel + value1ThumbSize, this.centerY + value1ThumbSize
		        );
		localDrawable.draw(canvas);

		// show text for value
		if (this.showValue) {
			// The formatter is used when set; otherwise the plain number is shown.
			int mappedValue = this.value1;
			if (this.valueTextSource != null) {
				App.settingsStore.drawTextAligned(canvas, value1Pixel, this.centerY,
					        Paint.Align.CENTER, this.textPaint, this.valueTextSource
					                .format(mappedValue));
			} else {
				App.settingsStore.drawTextAligned(canvas, value1Pixel, this.centerY,
					        Paint.Align.CENTER, this.textPaint, String.valueOf(mappedValue));
			}
		}

		// draw value 2
		int value2Pixel = valueToPixel(this.value2);
		int value2ThumbSize = this.draggingValue2 ? this.controlHeight / 2 : this.thumbSize / 2;
		int left = value2Pixel - value2ThumbSize;
		localDrawable = this.draggingValue2 ? this.thumbDrawableSelected : this.thumbDrawable;
		localDrawable.setBounds(
		        left, this.centerY - value2ThumbSize,
		        value2Pixel + value2ThumbSize, this.centerY + value2ThumbSize
		        );
		localDrawable.draw(canvas);

		// show text for value
		if (this.showValue) {
			int mappedValue = this.value2;
			if (this.valueTextSource != null) {
				App.settingsStore.drawTextAligned(canvas, value2Pixel, this.centerY,
					        Paint.Align.CENTER, this.textPaint, this.valueTextSource
					                .format(mappedValue));
			} else {
				App.settingsStore.drawTextAligned(canvas, value2Pixel, this.centerY,
					        Paint.Align.CENTER, this.textPaint, String.valueOf(mappedValue));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// An exact width is kept. Otherwise the preferred width is used, capped by AT_MOST.
		if (widthMode == MeasureSpec.EXACTLY) {
			// Must be this size
		} else {
			// Can't be bigger than the given size
			int preferredWidth = getPreferredWidth();
			if (widthMode == MeasureSpec.AT_MOST) {
				widthSize = Math.min(preferredWidth, widthSize);
			} else {
				widthSize = preferredWidth;
			}
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			// Must be this size
		} else {
			// Can't be bigger than the given size
			int preferredHeight = getPreferredHeight();
			if (heightMode == MeasureSpec.AT_MOST) {
				heightSize = Math.min(preferredHeight, heightSize);
			} else {
				heightSize = preferredHeight;
			}
		}

		this.setMeasuredDimension(widthSize, heightSize);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		// Thumbs are capped at 48dp. The thumb is 80% of the control height, e.g. 60 px gives 48
		// px.
		this.controlHeight = Math.min(getHeight(), MAX_THUMB_SIZE);
		this.thumbSize = this.controlHeight * 4 / 5;

		App.settingsStore.setDrawableRadius(this.thumbDrawable, this.thumbSize / 2);
		App.settingsStore.setDrawableRadius(this.thumbDrawableSelected, this.controlHeight / 2);
		
		int diff = PREFERRED_HEIGHT - this.controlHeight;		
		// Example: height 100 and controlHeight 48 give 52 × 3 / 4 + 24 = 63.
		if(diff > 0) {
			this.centerY = ((getHeight() - this.controlHeight) * 3 / 4) + (this.controlHeight / 2);
		}else {
			this.centerY = this.controlHeight / 2;
		}
		// Each end keeps 0.6 × controlHeight of margin, which is more than half of an enlarged
		// thumb.
		this.leftX = (int)(this.controlHeight * 0.6);
		this.rightX = getWidth() - this.leftX;
		this.trackLength = this.rightX - this.leftX;
		// Recomputed here because trackLength just changed.
		this.pixelsPerStep = this.trackLength / (this.totalRange - 1);		
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		int action = event.getAction();
		int command = action & MotionEvent.ACTION_MASK;
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Check which part is touched
		if (command == MotionEvent.ACTION_DOWN || command == MotionEvent.ACTION_UP
		        || command == MotionEvent.ACTION_CANCEL || command == MotionEvent.ACTION_OUTSIDE) {
			boolean changed = false;
			int downTouching = 0;
			
			// Hit areas use the enlarged thumb size. value1 is tested first, so it wins where the
			// thumbs overlap.
			int halfThumbSize = this.controlHeight/2;
			float pixelsPerStep = this.trackLength / (this.totalRange - 1);			
			int thumb1 = this.leftX +Math.round (pixelsPerStep * (value1 - minValue));
			if (x >= thumb1 - halfThumbSize && x <= thumb1 + halfThumbSize && y >= this.centerY - halfThumbSize
			        && y <= this.centerY + halfThumbSize) {
				downTouching = 1;
			} else {
				int thumb2 = this.leftX +Math.round (pixelsPerStep * (value2 - minValue));
				if (x >= thumb2 - halfThumbSize && x <= thumb2 + halfThumbSize && y >= this.centerY - halfThumbSize
				        && y <= this.centerY + halfThumbSize) {
					downTouching = 2;
				} else {
					// A touch on the track outside both thumbs starts dragging the whole range.
					if (x >= this.leftX && x <= this.rightX && y >= this.centerY - halfThumbSize
					        && y <= this.centerY + halfThumbSize) {
						downTouching = 3;
					}
				}
			}

			// Up, cancel and outside end every drag wherever they happen.
			if (command == MotionEvent.ACTION_UP || command == MotionEvent.ACTION_CANCEL
			        || command == MotionEvent.ACTION_OUTSIDE) {
				changed = true;
				this.draggingValue1 = false;
				this.draggingValue2 = false;
				this.draggingRange = false;
			} else if (command == MotionEvent.ACTION_DOWN) {

				if (downTouching == 1) {
					this.draggingValue1 = true;
					this.draggingValue2 = false;
					this.draggingRange = false;
				} else if (downTouching == 2) {
					this.draggingValue2 = true;
					this.draggingValue1 = false;
					this.draggingRange = false;
				} else if (downTouching == 3) {
					this.draggingValue2 = false;
					this.draggingValue1 = false;
					this.draggingRange = true;
					this.dragAnchor = pixelToValue(x);
				} else {
					// A down outside every hit area is consumed but starts nothing.
					return true;
				}
				changed = true;
			}

			if (changed) {
				invalidate();
			}
			return true;

		} else if (command == MotionEvent.ACTION_MOVE) {

			if (this.draggingValue1 || this.draggingValue2 || this.draggingRange) {
				int pos = pixelToValue(x);
				int localValue1 = this.value1;
				int localValue2 = this.value2;
				if (this.draggingValue1) {
					setValue1(pos);
					return true;
				} else if (this.draggingValue2) {
					setValue2(pos);
					return true;
				} else if (this.draggingRange) {
					int drag = pixelToValue(x);
					if (drag != this.dragAnchor) {
						int delta = drag - this.dragAnchor;
						if (delta > 0) {
							// The step is limited so value2 cannot pass maxValue. shiftRange would
							// otherwise reject the whole move.
							delta = Math.min(delta, this.maxValue - localValue2);
							if (delta > 0) {
								shiftRange(delta);
							}
						} else {
							delta = Math.min(-1 * delta, localValue1 - this.minValue);
							if (delta > 0) {
								shiftRange(-1 * delta);
							}
						}
						// The anchor follows the finger, so the next move is relative to this
						// position.
						this.dragAnchor = pos;
					}
				}
			}
			return true;
		}
		// While enabled, every event is consumed.
		return true;
	}

	// Listener
	/**
	 * set the {@link RangeChangeListener}.
	 * 
	 * @param rangeListener
	 *            the rangeListener to set
	 */
	public void setMinMaxRangeControlListener(final RangeChangeListener rangeListener) {
		this.rangeListener = rangeListener;
	}

	/**
	 * @param showValue
	 *            the showValue to set
	 */
	public void setShowValue(final boolean showValue) {
		this.showValue = showValue;
	}

	/**
	 * set the value text source
	 * 
	 * @param valueTextSource
	 *            the {@link LabelFormatter} to set
	 */
	public void setValueTextSource(LabelFormatter valueTextSource) {
		this.valueTextSource = valueTextSource;
	}
}
