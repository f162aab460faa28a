/*
 * Static helpers that give a view its screen-reader text and its tooltip, doing nothing for a null
 * view; the several setters of each kind all end in the same two calls.
 */
package unnamed;

import android.os.Build;
import android.view.View;

/**
 * Gives views the texts that screen readers speak and tooltips show.
 */
public final class Accessibility {
    private Accessibility() {
    }

    public static void setContentDescription(final View view, final CharSequence text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    public static void applyContentDescription(final View view, final CharSequence text) {
        setContentDescription(view, text);
    }

    public static void setDescription(final View view, final CharSequence text) {
        setContentDescription(view, text);
    }

    /** the tooltip, where the platform has tooltips (API 26) */
    public static void setTooltipText(final View view, final CharSequence text) {
        // Before API 26 the tooltip is skipped without notice, so callers need no version check of
        // their own.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setTooltipText(text);
        }
    }

    public static void setTooltip(final View view, final CharSequence text) {
        setTooltipText(view, text);
    }
}
