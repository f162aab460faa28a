/*
 * Draws one vertical bar per stored amplitude, centred on the view's middle line, each scaled down
 * by 75 and placed barWidth further right than the last. A size change recomputes the bar width
 * and clears the stored amplitudes.
 */
package de.bravitro.droid.notepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import de.bravitro.droid.R;

import unnamed.App;
import unnamed.ColorUtils;

import unnamed.ThemeDrawables;
public class VisualizerView extends View {

    public int barSpacing;

    public final ArrayList<Float> amplitudes;

    public int viewWidth;

    public int viewHeight;

    public int barWidth;

    public final Paint paint;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        amplitudes = new ArrayList<>(App.sensorHelper.getScreenWidthDp());
        paint = new Paint();
        paint.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float x = 0;
        int yAxis = viewHeight / 2;
        for (Float amplitude : amplitudes) {
            // For example, amplitude 1500 gives a 20-pixel bar from yAxis+10 to yAxis-10. x
            // advances before drawing, so the first bar sits at barWidth.
            float newAmlitude = amplitude / 75;
            x += barWidth;
            canvas.drawLine(x, yAxis + newAmlitude / 2, x, yAxis - newAmlitude / 2, paint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        barSpacing = App.settingsStore.pxToDp(viewWidth);
        // Math.max avoids division by zero. If pxToDp returns 360 for a width of 1080, barWidth is
        // 3.
        barWidth = viewWidth / Math.max(1, barSpacing);
        paint.setStrokeWidth(barWidth);
        amplitudes.clear();
    }

    public void setColor(int color) {
    }
}
