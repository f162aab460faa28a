package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows text upper-cased in the given locale; locale-specific case rules apply, such as Turkish
 * dotted I.
 */
public final class AllCapsTransformationMethod implements TransformationMethod {

    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // Null text is passed through as null.
        return charSequence != null ? charSequence.toString().toUpperCase(locale) : null;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {}
}
