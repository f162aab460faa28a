/*
 * Wraps another font callback. When a typeface arrives, the applier first sets it on the paint
 * using the context, and then the wrapped callback is told. A failure passes straight through with
 * its reason.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontLoaderCallback extends FontCallback {

    public final TextAppearanceStyle applier;

    public final Context context;

    public final TextPaint paint;

    public final FontCallback callback;

    public FontLoaderCallback(TextAppearanceStyle applier, Context context, TextPaint paint, FontCallback callback) {
        this.applier = applier;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieveFailed(int reason) {
        this.callback.onFontRetrieveFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        // The paint already carries the new typeface by the time the wrapped callback runs.
        this.applier.applyTypeface(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, z);
    }
}
