package de.bravitro.droid.pipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.ralribex.core.Tuning;
import de.ralribex.core.app.AppContext;
import de.ralribex.droid.AppUtil;
import unnamed.BaseActivity;
import de.ralribex.droid.ui.DotDrawer;
import de.bravitro.droid.R;
import de.bravitro.droid.tuner.TunerInfo;

/**
 * A view which represents the pitch pipe and reacts on touch events
 * 
 */
public class PitchPipeView extends View {

	/**
	 * Text size of the dot labels
	 */
	private int textSize;

	/**
	 * The size and radius of the pitch pipe dots
	 */
	private int dotSize, dotRadius;

	// The boundaries of the head bitmap, calculated on base of resizing events
	private int leftEdge, topEdge, rightEdge, bottomEdge;

	/** The number of strings and how they are split onto the left and right side */
	private int stringCount, leftCount, halfCount;

	/**
	 * The centers of the dots and of the mirrored small dots near the middle
	 */
	private Point[] dotCenters, mirrorDotCenters;

	/**
	 * This flag is set if the current view layout is horizontal.
	 */
	private boolean horizontal;

	private Paint textPaint;

	/**
	 * The canvas of the current draw pass
	 */
	private Canvas canvas;

	// Some resources frequently used
	private GradientDrawable dotDark;
	private GradientDrawable dotNormal;
	private GradientDrawable dotRed;
	private GradientDrawable dotOrange;
	private GradientDrawable dotGreen;
	private GradientDrawable backgroundGrey;
	private GradientDrawable dotGrey;

	/**
	 * The guitar head drawn between the dots
	 */
	private Drawable headDrawable;

	/**
	 * The note of the selected dot and the tuning model
	 */
	private int selectedIndex;
	private Tuning pipeModel;

	private boolean tunerMode = false;
	private TunerInfo tunerInfo;

	private BaseActivity activity = null;

	/**
	 * Basic constructor
	 * 
	 * @param context
	 */
	public PitchPipeView(final Context context) {
		super(context);
		init(context);
	}

	/**
	 * Basic constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public PitchPipeView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Draw a dot
	 * 
	 * @param x the x position of the center of the dot
	 * @param y the y position of the center of the dot
	 * @param innerRadius The radius of the dot
	 * @param index the note of the dot
	 * @param c the label of the dot
	 */
	private void drawDot(final int x, final int y, int innerRadius, final int index, final String c) {
		if (innerRadius < 1) {
			innerRadius = 1;
		}

		Drawable d = dotNormal;
		if (tunerMode) {
			// only the default pitch has a colored active dot
			d = dotDark;
			if (tunerInfo != null && index == tunerInfo.note) {
				switch (tunerInfo.accuracy) {
				case EXACT:
					d = dotGreen;
					break;
				case NEARBY:
					d = dotOrange;
					break;
				default:
					d = dotNormal;
					break;
				}
			}
		} else {
			if (index == selectedIndex) {
				d = dotRed;
			}
		}

		// draw the dot
		d.setBounds(x - innerRadius + 1, y - innerRadius + 1, x + innerRadius - 1, y + innerRadius - 1);
		d.draw(canvas);

		// draw the text
		if (dotSize > 1.2 * textSize) {
			textPaint.setTextSize(textSize);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setColor(AppUtil.getColor(R.color.greyLight2));
			textPaint.setTextAlign(Paint.Align.CENTER);

			if (horizontal) {
				canvas.drawText(c, x - 1, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
			} else {
				canvas.drawText(c, x - 1, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
			}
		}
	}

	private void init(final Context context) {
		if (context instanceof BaseActivity) {
			activity = (BaseActivity) context;
		}

		// The preset itself is data-driven by the model
		int size = 8;

		// create an array with the starting points of all items
		dotCenters = new Point[size];
		mirrorDotCenters = new Point[size];
		for (int i = 0; i < dotCenters.length; i++) {
			dotCenters[i] = new Point();
			mirrorDotCenters[i] = new Point();
		}

		textPaint = AppUtil.display.createPaint();

		headDrawable = getResources().getDrawable(R.drawable.guitar_head);
		backgroundGrey = (GradientDrawable) getResources().getDrawable(R.drawable.bg_grey);

		dotGrey = (GradientDrawable) getResources().getDrawable(R.drawable.bg_dot_grey);
		dotDark = (GradientDrawable) getResources().getDrawable(R.drawable.bg_dot_grey_dark);
		dotNormal = (GradientDrawable) getResources().getDrawable(R.drawable.bg_dot);
		dotRed = (GradientDrawable) getResources().getDrawable(R.drawable.bg_dot_red_dark);
		dotOrange = (GradientDrawable) getResources().getDrawable(R.drawable.bg_dot_orange);
		dotGreen = (GradientDrawable) getResources().getDrawable(R.drawable.bg_dot_green);

		// Usually returns early here because the view has no width yet; the real layout happens in
		// onSizeChanged.
		layoutDots();
	}

	// Basic mapping methods

	/**
	 * Map x,y to the device layout (horizontal)
	 * 
	 * @param x
	 * @param y
	 * @return device oriented x coordinate
	 */
	private int mapX(final int x, final int y) {
		if (horizontal) {
			// In horizontal mode touch coordinates are turned back by 90 degrees to match the
			// rotated drawing in onDraw.
			return getWidth() - (getWidth() - getHeight()) / 2 - y;
		} else {
			return x;
		}
	}

	/**
	 * Map x,y to the device layout (horizontal)
	 * 
	 * @param x
	 * @param y
	 * @return device oriented y coordinate
	 */
	private int mapY(final int x, final int y) {
		if (horizontal) {
			return x;
		} else {
			return y;
		}
	}

	private void layoutDots() {
		// we consider a vertical placement
		// now do the necessary calculations
		if (getWidth() == 0) {
			return;
		}

		int w = getWidth();
		int h = getHeight();

		// The tabs screen must have a minimum size!
		boolean smallScreen = AppUtil.display.toDp(h) > 450;
		// The rotated layout is used only when the view is wider than high and its height is at
		// most 450 dp.
		if (w > h && !smallScreen) {
			horizontal = true;
			w = getHeight();
			h = getWidth();
			// do not turn the view, just layout the dots
		} else {
			horizontal = false;
		}

		// Seven dot sizes span the short side, e.g. 700 px gives dotSize 100 and dotRadius 50.
		dotSize = Math.min(h, w) / 7;
		// this is without a border height
		int contentHeight = Math.min((int) (1.25 * dotSize * 7.0), h);

		// this is the top edge
		topEdge = 0;
		if (h > contentHeight) {
			topEdge = (h - contentHeight) / 2;
		}
		bottomEdge = topEdge + contentHeight;

		dotRadius = dotSize / 2;
		if (dotRadius < 1) {
			dotRadius = 1;
		}
		dotDark.setGradientRadius(dotRadius);
		dotNormal.setGradientRadius(dotRadius);
		dotRed.setGradientRadius(dotRadius);
		dotOrange.setGradientRadius(dotRadius);
		dotGreen.setGradientRadius(dotRadius);

		// text size
		if (dotSize > 50) {
			textSize = AppUtil.display.getLargeTextSize();
		} else if (dotSize > 20) {
			textSize = AppUtil.display.getMediumTextSize();
		} else {
			textSize = AppUtil.display.getSmallTextSize();
		}

		// layout the pitches
		pipeModel = AppContext.getSettings().getTuning();
		stringCount = pipeModel.getStringCount();
		// Odd string counts put the extra string on the left, e.g. 7 strings give leftCount 4 and
		// 3 on the right.
		halfCount = stringCount / 2;
		leftCount = halfCount + stringCount % 2;

		// Horizontal (X)
		int middleX = getWidth() / 2;
		// The head is 4 dot sizes wide when the width allows 7, else it keeps 1.5 dot sizes on
		// each side.
		if (getWidth() >= dotSize * 7) {
			leftEdge = (getWidth() - dotSize * 4) / 2;
			rightEdge = leftEdge + dotSize * 4;
		} else {
			leftEdge = dotSize * 3 / 2;
			rightEdge = getWidth() - leftEdge;
		}

		// Horizontal (X)
		int x = leftEdge - dotSize * 1 / 2;
		// Spacing of the small mirrored dots near the middle; leftCount 0 would divide by zero.
		int offset = dotRadius * 3 / 2 / leftCount;
		for (int i = 0; i < leftCount; i++) {
			dotCenters[i].x = x;
			mirrorDotCenters[i].x = middleX - dotRadius - (leftCount - i - 1) * offset;
		}

		// Horizontal (X)
		x = rightEdge + dotSize * 1 / 2;
		for (int i = leftCount; i < stringCount; i++) {
			dotCenters[i].x = x;
			mirrorDotCenters[i].x = middleX + dotRadius + (i - leftCount) * offset;
		}

		// Vertical (Y)
		int teoretic_dy = 0;
		int y = topEdge + dotSize * 3 / 2;
		int lastY = bottomEdge - dotSize * 2;
		// Only 2 to 4 strings per side are spaced; other counts keep a step of 0 and stack all
		// dots on one spot.
		if (leftCount == 4) {
			teoretic_dy = (lastY - y) / 3;
		} else if (leftCount == 3) {
			teoretic_dy = (lastY - y) / 2;
		} else if (leftCount == 2) {
			teoretic_dy = (lastY - y - dotSize / 2 * 2) / 1;
			y += dotSize / 2;
			lastY -= dotSize / 2;
		}

		for (int i = 0; i < leftCount; i++) {
			// we use the same values
			dotCenters[i].y = lastY;
			mirrorDotCenters[i].y = lastY;
			lastY -= teoretic_dy;
		}
		// and now from top
		for (int i = leftCount; i < stringCount; i++) {
			// we use the exact calculated values
			dotCenters[i].y = y;
			mirrorDotCenters[i].y = y;
			y += teoretic_dy;
		}

		invalidate();
	}

	/**
	 * Recalculates the layout of the dots
	 */
	public void updateLayout() {
		layoutDots();
	}

	/**
	 * Plays the tone if the pitch-pipe model is not in tuner mode.
	 * 
	 * @param index the note to play
	 */
	protected void playNote(int index) {
		if (!tunerMode) {
			AppUtil.tonePlayer.play(index, AppContext.getSettings().getMidiSound());
		}
	}

	/**
	 * Check if the point is inside the area (head) of the view
	 * @param x
	 * @param y
	 * @return if x,y hits the view
	 */
	public boolean isInside(final int x, final int y) {
		return x > leftEdge && x < rightEdge && y > topEdge && y < bottomEdge;
	}

	/**
	 * Return the index of the string bar which position is next to x, y. If none of the bars is next to x,y, -1 is
	 * returned.
	 * 
	 * @param x
	 * @param y
	 * @return index touched
	 */
	public int findDot(final int x, final int y) {
		// The hit area is the square around each dot, not its circle, and the first matching dot
		// wins.
		int hitRadius = dotSize / 2;

		for (int i = 0; i < stringCount; i++) {
			if (x >= dotCenters[i].x - hitRadius && x <= dotCenters[i].x + hitRadius
					&& y >= dotCenters[i].y - hitRadius && y <= dotCenters[i].y + hitRadius) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Set the tone player to default
	 */
	public void stopTone() {
		AppUtil.tonePlayer.stop();
		// Resets the highlight, which marks the dot whose note equals selectedIndex.
		selectedIndex = 0;
	}

	/**
	 * @see View#onDraw(Canvas)
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		if (getWidth() == 0) {
			return;
		}
		this.canvas = canvas;

		int rotatedOffset = 0;

		// Check if horizontal -> rotate
		if (horizontal) {
			// The canvas is rotated, so every y is shifted by rotatedOffset to stay inside the
			// rotated square.
			canvas.rotate(270, getWidth() / 2, getHeight() / 2);

			rotatedOffset = (getWidth() - getHeight()) / 2;
		}

		int middleX = getWidth() / 2;
		int radius = dotSize / 8;
		if (radius < 1) {
			radius = 1;
		}

		// Draw all Grey Lines
		for (int i = 0; i < stringCount; i++) {
			int minX = Math.min(dotCenters[i].x, middleX);
			int maxX = Math.max(dotCenters[i].x, middleX);
			backgroundGrey.setBounds(minX, dotCenters[i].y - radius - rotatedOffset, maxX, dotCenters[i].y + radius
					- rotatedOffset);
			backgroundGrey.draw(canvas);
		}

		// Draw the guitar head
		headDrawable.setBounds(leftEdge, topEdge - rotatedOffset, rightEdge, bottomEdge - rotatedOffset);
		headDrawable.draw(canvas);

		// Draw the mirrored dots
		for (int i = 0; i < stringCount; i++) {
			DotDrawer.draw(mirrorDotCenters[i].x, mirrorDotCenters[i].y - rotatedOffset, dotRadius / 2, dotGrey, canvas);
		}

		// Draw the dots
		for (int i = 0; i < stringCount; i++) {
			drawDot(dotCenters[i].x, dotCenters[i].y - rotatedOffset, dotSize / 2, pipeModel.getNote(i), pipeModel.getNoteName(i));
		}
	}

	/**
	 * @see View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		layoutDots();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// if this is the first down event
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			int mappedX = mapX(x, y);
			int mappedY = mapY(x, y);

			// check if we hit a gesture
			int index = findDot(mappedX, mappedY);
			if (index != -1) {
				// remember the index
				selectedIndex = pipeModel.getNote(index);
				// play the default note
				playNote(selectedIndex);
				invalidate();
				return true;
			}
			// if couldn't hit any string then see if we are inside the guitar
			// head
			if (activity != null) {
				if (isInside(mappedX, mappedY)) {
					// instead of hardcoding here we reuse a R.id
					// go to instruments
					activity.onMenuItemSelected(R.id.instruments);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public void setTunerInfo(final TunerInfo tunerInfo) {
		this.tunerInfo = tunerInfo;
	}

	public void setTunerMode(final boolean tunerMode) {
		this.tunerMode = tunerMode;
	}

}
