/*
 * Draws a colour wheel as two circles with the same centre and radius: a hue sweep gradient, then
 * a radial gradient over it. onSizeChanged works out the radius from the padded size and rebuilds
 * both shaders, and onDraw paints the two circles in that order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public final class ColorCircleView extends View {
    public float centerX;
    public float centerY;
    public Paint radialPaint;
    public float radius;
    public Paint sweepPaint;

    public ColorCircleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float x = this.centerX;
        float y = this.centerY;
        float r = this.radius;
        // The sweep circle is drawn first, so the radial circle drawn next sits on top and tints
        // it.
        canvas.drawCircle(x, y, r, this.sweepPaint);
        canvas.drawCircle(this.centerX, this.centerY, r, this.radialPaint);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The radius is half the smaller padded dimension. For width 300, height 200 and 10
        // padding on each side this is min(280, 180) * 0.5 = 90.
        float min = Math.min((width - getPaddingLeft()) - getPaddingRight(), (height - getPaddingTop()) - getPaddingBottom()) * 0.5f;
        this.radius = min;
        // A zero or negative radius returns before the shaders are built, so the centre and both
        // shaders keep their previous values.
        if (min <= 0.0f) {
            return;
        }
        // The centre is the middle of the whole view, not of the padded area.
        this.centerX = width * 0.5f;
        this.centerY = height * 0.5f;
        // Seven colours begin and end with red, so the hue wraps around without a seam; null
        // positions space the colours evenly.
        SweepGradient sweepGradient = new SweepGradient(this.centerX, this.centerY, new int[]{Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}, (float[]) null);
        this.sweepPaint.setShader(sweepGradient);
        // The centre colour -1 is 0xFFFFFFFF, opaque white, and the edge colour 16777215 is
        // 0x00FFFFFF, white with zero alpha. The hues therefore fade from white at the centre to
        // full colour at the rim.
        RadialGradient radialGradient = new RadialGradient(this.centerX, this.centerY, this.radius, -1, 16777215, Shader.TileMode.CLAMP);
        this.radialPaint.setShader(radialGradient);
    }
}
