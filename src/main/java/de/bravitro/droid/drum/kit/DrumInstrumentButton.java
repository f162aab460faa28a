/*
 * Draws one drum pad: a theme-coloured rectangle with a border, a touch ripple and a tinted
 * instrument icon. The constructor reads theme colours into paints and builds an ObjectAnimator
 * that drives the "animate" property, so setAnimate receives frames 1 to 20 over 300 ms and onDraw
 * turns the current frame into a centred oval. A touch-down is reported to the DrumKitEditor
 * listener, which either selects this pad or plays its instrument, and restarts the ripple in play
 * mode. updateBitmap rebuilds the scaled and tinted icon whenever the size or instrument changes.
 */
package de.bravitro.droid.drum.kit;

import de.bravitro.droid.R;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import de.ralribex.chords.drum.model.DrumInstrument;

import unnamed.ColorUtils;
import unnamed.DrawableCache;
import unnamed.ThemeUtil;
import unnamed.TextUtil;
import unnamed.InstrumentTouchedListener;
import unnamed.DrumKitEditor;
import unnamed.BaseActivity;
import unnamed.App;
import unnamed.ThemeDrawables;

public class DrumInstrumentButton
        extends View {

    /**
     * Gates the ripple on touch; the constructor sets it to true.
     */
    public boolean playMode;

    public DrumInstrument instrument;

    public final Paint fillPaint;

    public final Paint strokePaint;

    /**
     * Reused on every frame for the ripple oval, so no RectF is allocated while drawing.
     */
    public final RectF ovalRect;

    public InstrumentTouchedListener touchedListener;

    public boolean selected;

    public Bitmap bitmap;

    /**
     * Two density-independent pixels; the rectangle is inset by this on each side so the border is
     * not clipped.
     */
    public final int strokeWidth;

    public final int unselectedFillColor;

    public final int selectedFillColor;

    public final int rippleColor;

    public final ObjectAnimator rippleAnimator;

    public final int animationSteps;

    /**
     * Zero means no ripple is drawn; setAnimate keeps it between 0 and 19.
     */
    public int animationFrame;

    /**
     * Upper bound in pixels on the icon's edge, however large the view is.
     */
    public final int maxBitmapSize;

    public static final int defaultValue = 0;

    public DrumInstrumentButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        BaseActivity activity = (BaseActivity) context;

        strokeWidth =
                App.settingsStore.dpToPx(
                        2);

        maxBitmapSize = 144;

        ovalRect = new RectF();

        rippleColor =
                ThemeDrawables.getThemeColor(App.settingsStore.context,
                        R.attr.appAccentColor);
        unselectedFillColor =
                ThemeDrawables.getThemeColor(App.settingsStore.context,
                        R.attr.padUnselectedColor);
        selectedFillColor =
                ThemeDrawables.getThemeColor(App.settingsStore.context,
                        R.attr.themeSelected);

        fillPaint =
                ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint =
                ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(
                ThemeDrawables.getThemeColor(App.settingsStore.context,
                        R.attr.colorGradientEnd));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        setPlayMode(true);

        animationSteps = 20;
        // ObjectAnimator calls setAnimate through the property name "animate", stepping from 1 to
        // animationSteps.
        rippleAnimator =
                ObjectAnimator.ofInt(this,
                        "animate",
                        1,
                        animationSteps);
        rippleAnimator.setDuration(300L);
    }

    public DrumInstrument getDrumInstrument() {
        return instrument;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Fill and border use the same inset rectangle, with the border drawn over the fill.
        int fill = selected ? selectedFillColor : unselectedFillColor;
        fillPaint.setColor(fill);
        int sw = strokeWidth;
        canvas.drawRect(sw,
                sw,
                getWidth() - sw,
                getHeight() - sw,
                fillPaint);

        canvas.drawRect(sw,
                sw,
                getWidth() - sw,
                getHeight() - sw,
                strokePaint);
        if (animationFrame > 0) {
            int minResolution2 = getSize();
            // The oval shrinks and its alpha argument rises as frames advance; on a 100 px side,
            // frame 1 gives size 100 with alpha argument 0, and frame 19 gives size 10 with alpha
            // argument 229.
            int size =
                    (int) ((minResolution2 * ((animationSteps - animationFrame + 1) * 1f / animationSteps)));
            int offsetX = (getWidth() - size) / 2;
            int offsetY = (getHeight() - size) / 2;
            ovalRect.set(offsetX, offsetY, offsetX + size, offsetY + size);
            float alpha =
                    (animationSteps - animationFrame + 1) * 1f / animationSteps;
            int colorWithAlpha =
                    ColorUtils.withAlpha(rippleColor,
                            (int) ((1f - alpha) * 255));
            fillPaint.setColor(colorWithAlpha);
            canvas.drawOval(ovalRect, fillPaint);
        }

        if (bitmap != null) {
            // The icon is centred in the view.
            int offsetX = (getWidth() - bitmap.getWidth()) / 2;
            int offsetY = (getHeight() - bitmap.getHeight()) / 2;
            canvas.drawBitmap(bitmap, offsetX, offsetY, null);
        }
    }

    private int getSize() {
        return Math.min(getWidth(), getHeight());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBitmap();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN triggers selection, sound and the ripple; every event still passes to
        // super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchedListener != null) {
                // The listener must be a DrumKitEditor. In editor play mode a tap selects this
                // instrument; otherwise the editor's track plays it.
                DrumKitEditor editor = (DrumKitEditor) touchedListener;
                if (editor.playMode) {
                    editor.selectInstrument(this);
                    editor.onSetup();
                }
                else {
                    editor.history.play(getDrumInstrument());
                }
            }
            if (playMode) {
                // A running ripple is cancelled and restarted, so rapid taps always begin again at
                // frame 1.
                if (rippleAnimator.isRunning()) {
                    rippleAnimator.cancel();
                }
                rippleAnimator.start();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAnimate(int animationFrame) {
        // The final value 20 maps to frame 0, which clears the ripple at the end; redraw happens
        // only when the frame actually changes.
        animationFrame = animationFrame % animationSteps;
        if (this.animationFrame != animationFrame) {
            this.animationFrame = animationFrame;
            invalidate();
        }
    }

    public void setDrumInstrument(DrumInstrument drumInstrument) {
        this.instrument = drumInstrument;
        updateBitmap();
    }

    public void setPlayMode(boolean playMode) {
        this.playMode = playMode;
    }

    @Override
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            invalidate();
        }
    }

    public void setTouchedListener(InstrumentTouchedListener touchedListener) {
        this.touchedListener = touchedListener;
    }

    public final void updateBitmap() {
        // Before layout the size is 0 and no bitmap is built.
        int size = getSize();
        if (size > 0) {
            // The icon is a square of the shorter side capped at maxBitmapSize; a 200 by 120 view
            // gives 120, a 300 by 300 view gives 144.
            int resolution2 = Math.min(size, maxBitmapSize);
            ThemeDrawables themeDrawables = App.settingsStore;
            int drawableId = DrawableCache.getInstrumentDrawableId(
                    instrument.getMidiInstrument());
            BaseActivity cache = themeDrawables.activity;
            bitmap =
                    Bitmap.createScaledBitmap(ThemeDrawables.drawableToBitmap(
                                    cache.getResources()
                                            .getDrawableForDensity(drawableId,
                                                    DisplayMetrics.DENSITY_XHIGH,
                                                    null)),
                            resolution2,
                            resolution2,
                            true);
            // Density 0 is Bitmap.DENSITY_NONE, so the canvas draws the bitmap at its pixel size
            // without density scaling.
            bitmap.setDensity(0);

            // The tint colour comes from a different theme attribute in night mode than in day
            // mode.
            int resId = ThemeUtil.isNightMode() ?
                    R.attr.circleOfFifthView_CircleOfFifthView :
                    R.attr.appIconColor;
            ThemeDrawables tintDrawables = App.settingsStore;
            int color = ThemeDrawables.getThemeColor(tintDrawables.context, resId);
            bitmap = DrawableCache.tintBitmap(tintDrawables.activity, bitmap, color).getBitmap();
        }
    }
}
