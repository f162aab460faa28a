/*
 * Holds a TextPaint with text size 10. sharedHolder is a static ThreadLocal, so each thread sees
 * its own value.
 */
package unnamed;

import android.text.TextPaint;

public final class TextMeasureHelper {
    public static final ThreadLocal sharedHolder = new ThreadLocal();
    public final TextPaint paint;

    public TextMeasureHelper() {
        TextPaint paint = new TextPaint();
        this.paint = paint;
        paint.setTextSize(10.0F);
    }
}
