/*
 * Holds reusable drawing state: a Path, paints for a fading black shadow, a transparent paint, and
 * a dithered fill paint with an independent copy, all set up in the instance initializer.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ChordDrawable
{
    /**
     * These stop arrays are static, so every instance shares them; the color arrays start as all
     * zeros.
     */
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = {0.0F, 0.5F, 1.0F};
    public static final int[] fourStopColors = new int[4];
    public static final float[] fourStopPositions = {0.0F, 0.0F, 0.5F, 1.0F};
    public final Path path = new Path();
    public final Paint transparentPaint;
    public final int shadowStartColor;
    public final int shadowMiddleColor;
    public final int shadowEndColor;
    public final Paint fillPaint;
    /**
     * Built with the Paint copy constructor, so it starts with fillPaint's dither flag and FILL
     * style but can be changed on its own.
     */
    public final Paint fillPaintCopy;
    public final Paint shadowPaint;

    {
        shadowPaint   = new Paint();
        shadowPaint.setColor(shadowStartColor = ColorUtils.withAlpha(Color.BLACK, 68));
        shadowMiddleColor = ColorUtils.withAlpha(Color.BLACK, 20);
        shadowEndColor = ColorUtils.withAlpha(Color.BLACK, 0);
        transparentPaint   = new Paint();
        transparentPaint.setColor(Color.TRANSPARENT);
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaintCopy = new Paint(fillPaint);
    }
}
