/*
 * Draws one chord pad button: the chord name fitted into a square, over either a plain
 * theme-colored rectangle or drawables colored by the chord's root note. A press animation grows a
 * shape from the center on touch and shrinks it on release. onDraw computes paints, colors and
 * backgrounds on demand, and layoutDirty records whether that is done; the item, mode, selection
 * and size setters clear it and invalidate. Touches are reported to the ChordPadFragment listener
 * and, in play mode, start pressAnimator, whose "animate" property drives setAnimate and thus
 * animationStep.
 */
package de.bravitro.droid.chord.pad;

import de.bravitro.droid.R;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.ralribex.chords.model.ChordPadItem;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.ChordDef;
import unnamed.ChordNameUtils;
import unnamed.ChordPadFragment;
import unnamed.DragItem;
import unnamed.DrawableFactory;
import unnamed.NoteNotation;
import unnamed.TextUtil;
import unnamed.ThemeDrawables;
import unnamed.ColorUtils;

public class ChordPadItemButton extends View implements DragItem {

    /**
     * Step meaning no animation. setAnimate reaches it when the animator hits 20, since 20 % 20 is
     * 0.
     */
    public static final int DEFAULT_STATE = 0;

    public final int strokeWidth;

    /**
     * Ranges from 0 to 19; higher steps draw smaller shapes in onDraw.
     */
    public int animationStep;

    public int centerX, centerY;

    public GradientDrawable selectedBackground, normalBackground, animationDrawable;

    /**
     * A true layoutDirty means onDraw has already computed colors and backgrounds for the current
     * state. False forces that work again on the next draw.
     */
    public boolean layoutDirty, selected, playMode;

    public final Rect bounds = new Rect();

    public final RectF ovalBounds = new RectF();

    /**
     * Fill used when not selected, set in onDraw from the theme or from the root note's fill
     * color.
     */
    public int unselectedColor;

    public final int selectedColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected),
            selectedTextColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_onDraw);

    public ChordPadItem chordPadItem;

    public final Paint fillPaint, strokePaint, textPaint;

    public int ovalColor, textColor;

    /**
     * Animates the "animate" property, which ObjectAnimator resolves by name to setAnimate.
     */
    public final ObjectAnimator pressAnimator;

    public ChordPadFragment touchedListener;

    public ChordPadItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        BaseActivity activity = (BaseActivity) context;

        // The two-dp stroke width also insets the filled and stroked rectangles from the view
        // edges.
        strokeWidth = App.settingsStore.dpToPx(2.0F);

        fillPaint = ThemeDrawables.createTextPaint(App.settingsStore.typeface);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = ThemeDrawables.createTextPaint(App.settingsStore.typeface);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorGradientEnd));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        textPaint = ThemeDrawables.createTextPaint(App.settingsStore.typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(App.settingsStore.defaultTextSize);
        textPaint.setAntiAlias(true);

        // Buttons start in play mode, so touches animate until setPlayMode(false) is called.
        playMode = true;

        // onTouchEvent replaces this value range on every touch; 1 to 20 is only the initial
        // setting.
        pressAnimator = ObjectAnimator.ofInt(this, "animate", 1, 20);
    }

    private int getSize() {
        // Side of the largest square that fits inside the view.
        return Math.min(getWidth(), getHeight());
    }

    private String getText() {
        // Falls back to "-" when there is no item, no chord, or no standard name.
        String result = chordPadItem != null && chordPadItem.getChord() != null ? ChordNameUtils
                .toStandardName(chordPadItem.getChord()) : null;
        return result == null ? "-" : result;
    }

    public final void drawBackground(Canvas canvas) {
        // Fills the area inside the stroke width on every side with the selected or unselected
        // color.
        final int backgroundColor = selected ? selectedColor : unselectedColor;
        fillPaint.setColor(backgroundColor);
        canvas.drawRect(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth, fillPaint);
    }

    public ChordDef getChordDef() {
        return chordPadItem != null ? chordPadItem.getChordDef() : null;
    }

    public ChordPadItem getChordPadItem() {
        return chordPadItem;
    }

    @Override
    public String getData() {
        return chordPadItem.toString();
    }

    @Override
    public Object getLocalState() {
        return chordPadItem;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void onDraw(Canvas caller) {

        // Setup runs only when the size is non-zero and layoutDirty is false. Until it has run
        // once, the early return below skips all drawing.
        if (getSize() > 0 && !layoutDirty) {
            Paint paintTmp = new Paint(textPaint);

            // The text must fit a square of 90% of the smaller side, for example 135 by 135 for a
            // 200 by 150 view. Fitting starts from maxTextSize.
            int boundSize = (int) (getSize() * 0.9);
            bounds.set(0, 0, boundSize, boundSize);

            // re-size text paint to an optimal value
            paintTmp.setTextSize(App.settingsStore.maxTextSize);
            textPaint.setTextSize(App.settingsStore.fitTextSize(getText(), bounds, (int) paintTmp.getTextSize()));

            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            ChordDef chordDefinition = getChordDef();

            // Monochrome themes (colour shade 0) and empty items use plain theme colors with no drawables, which
            // selects the rectangle-drawing branch below.
            if (App.settingsStore.colorTables.selectedIndex == 0 || chordDefinition == null) {
                normalBackground = null;
                animationDrawable = null;
                selectedBackground = null;
                ovalColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appAccentColor);
                unselectedColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.padUnselectedColor);
                textColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView);
            } else {
                // half shaded for normal state
                int note = NoteNotation.getWesternIndex(chordDefinition.baseName);
                normalBackground = DrawableFactory.createHalfShadedDrawable(note, false);

                // half transparent for animation state
                animationDrawable = DrawableFactory.createHalfShadedDrawable(note, true);

                // stroke for selected state
                selectedBackground = DrawableFactory.createBorderedAccentDrawable(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded));

                // The unselected fill and the animation oval both take the note's fill color.
                ovalColor = unselectedColor = App.settingsStore.getFillColor(note);
                textColor = App.settingsStore.getBorderColor(note);
            }

            // In the plain-color case both candidates are null, so any view background is removed.
            setBackground(selected ? selectedBackground : normalBackground);

            // Marks the setup as done, so later draws skip it until a setter or a size change
            // clears the flag.
            layoutDirty = true;
        }

        if (!layoutDirty)
            return;

        // draw background
        if (normalBackground == null) {
            // plain color
            drawBackground(caller);

            // draw rectangle
            caller.drawRect(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth, strokePaint);
        } else if (selected) {
            // background only if button is in selected state
            drawBackground(caller);
        }

        // draw animation
        if (animationStep > DEFAULT_STATE) {
            // factor of size for actual animation step
            float factor = (21 - animationStep) * 1f / 20;

            // draw animation
            if (animationDrawable != null) {
                // The factor is (21 - step) / 20, running from 1.0 at step 1 to 0.1 at step 19.
                // The drawable is centered with half-extents of factor times half the view; for
                // example, a view 200 wide at step 11 gives factor 0.5 and a half-width of 50.
                int width = (int) (getWidth() * factor / 2f);
                int height = (int) (factor * getHeight() / 2f);
                animationDrawable.setBounds(centerX - width, centerY - height, centerX + width, centerY + height);
                animationDrawable.draw(caller);
            } else {
                // Plain-color mode draws a centered circle with a diameter of factor times the
                // smaller side. Its alpha is (1 - factor) times 255, so 0 at step 1 and 229 at
                // step 19, and the circle fades as it grows.
                int dialSize = (int) (getSize() * factor);
                int left = (getWidth() - dialSize) / 2;
                int top = (getHeight() - dialSize) / 2;

                ovalBounds.set(left, top, left + dialSize, top + dialSize);

                int myColor = ColorUtils.withAlpha(ovalColor, (int) ((1f - factor) * 255));
                fillPaint.setColor(myColor);

                caller.drawOval(ovalBounds, fillPaint);
            }
        }

        // draw text
        textPaint.setColor(selected ? selectedTextColor : textColor);
        ThemeDrawables.drawTextAligned(caller, centerX, centerY, Paint.Align.CENTER, textPaint, getText());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size clears the cached setup, so onDraw recomputes the text size and center.
        layoutDirty = false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Down reports true and up reports false to the listener in any mode. In play mode, any
        // running animation is cancelled and the step reset to 0. Down then runs steps 20 to 1
        // over 150 ms, and up runs 1 to 20 over 300 ms.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchedListener != null) {
                touchedListener.onChordButtonClicked(this, true);
            }
            if (playMode) {
                animationStep = DEFAULT_STATE;
                if (pressAnimator.isRunning())
                    pressAnimator.cancel();
                // set duration
                pressAnimator.setDuration(150);
                pressAnimator.setIntValues(20, 1);
                pressAnimator.start();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchedListener != null) {
                touchedListener.onChordButtonClicked(this, false);
            }
            if (playMode) {
                animationStep = DEFAULT_STATE;
                if (pressAnimator.isRunning())
                    pressAnimator.cancel();
                // set duration
                pressAnimator.setDuration(300);
                pressAnimator.setIntValues(1, 20);
                pressAnimator.start();
            }
        }
        // The event still goes to View's own handling, and that result is returned.
        return super.onTouchEvent(event);
    }

    public void setAnimate(int value) {
        // keeps the animation step below 20
        value = value % 20;
        // Redraws only when the step actually changes.
        if (animationStep != value) {
            animationStep = value;
            invalidate();
        }
    }

    public void setChordPadItem(ChordPadItem chordPadItem) {
        this.chordPadItem = chordPadItem;
        // Clearing layoutDirty makes onDraw recompute the text size, colors and backgrounds for
        // the new chord.
        layoutDirty = false;
        invalidate();
    }

    public void setPlayMode(boolean playMode) {
        this.playMode = playMode;
        this.layoutDirty = false;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        // Setting the same value is ignored, so no recomputation or redraw happens.
        if (this.selected != selected) {
            this.selected = selected;
            layoutDirty = false;
            invalidate();
        }
    }

    public void setTouchedListener(ChordPadFragment l) {
        touchedListener = l;
    }
}
