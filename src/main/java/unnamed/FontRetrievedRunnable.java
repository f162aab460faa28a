package unnamed;

import android.graphics.Typeface;

/**
 * androidx.core's font callback runnable that hands a retrieved font to its callback on the
 * callback's handler (ResourcesCompat.FontCallback.callbackSuccessAsync). It stood in TaskRunner3
 * as kind 19, where the compiler had merged it; nothing in the app builds it. It needs the font
 * callback's internal type (named ChordNames in that branch, not the app's ChordNames), so this file
 * stays out of the build (README).
 */
public final class FontRetrievedRunnable implements Runnable {
    public final Object target;
    public final Object payload;

    public FontRetrievedRunnable(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        FontCallback callback = (FontCallback) target;
        Typeface typeface = (Typeface) payload;
        callback.setTypeface(typeface);
    }
}
