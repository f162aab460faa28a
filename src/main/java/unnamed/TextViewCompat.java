/*
 * Static wrappers around TextView auto-size and font-variation calls, with a shared cache of
 * capacity 30 and a Paint slot.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.Objects;

public abstract class TextViewCompat {
    public static final LruCache2 cache = new LruCache2(30);
    public static Paint scratchPaint;

    public static int getAutoSizeStepGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    public static String getFontVariationSettings(TextView textView) {
        return textView.getFontVariationSettings();
    }

    public static void setAutoSizeUniform(TextView textView, int i, int i2, int i3) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so minimum, maximum and step are taken as pixels.
        textView.setAutoSizeTextTypeUniformWithConfiguration(i, i2, i3, 0);
    }

    public static void setAutoSizePresetSizes(TextView textView, int[] iArr) {
        // Preset sizes are also read as pixels, since unit 0 is TypedValue.COMPLEX_UNIT_PX.
        textView.setAutoSizeTextTypeUniformWithPresetSizes(iArr, 0);
    }

    public static void setFontVariationSettingsCompat(TextView textView, String str) {
        if (Objects.equals(textView.getFontVariationSettings(), str)) {
            textView.setFontVariationSettings("");
        }
        textView.setFontVariationSettings(str);
    }
}
