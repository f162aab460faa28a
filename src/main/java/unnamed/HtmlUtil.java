package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Shows HTML text in text views and turns HTML into plain text.
 */
public final class HtmlUtil {
    private static final Pattern TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>");

    private HtmlUtil() {
    }

    /** makes the links of the view clickable */
    public static void prepare(final Context context, final TextView view) {
        if (view != null) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setLinksClickable(true);
        }
    }

    public static void init(final Context context, final TextView view) {
        prepare(context, view);
    }

    public static void configure(final Context context, final TextView view) {
        prepare(context, view);
    }

    /** colours the links in the theme's accent colour */
    public static void applyLinkStyle(final Context context, final TextView view) {
        if (context == null || view == null) {
            return;
        }
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            view.setLinkTextColor(value.data);
        }
    }

    /** shows the HTML; null shows nothing */
    public static void setHtml(final TextView view, final String html) {
        if (view != null) {
            view.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    public static String escapeHtml(final String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    public static boolean hasHtmlTags(final String text) {
        return text != null && TAG.matcher(text).find();
    }

    /** the text of the HTML, without tags and with entities resolved */
    public static String toPlainText(final String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString().trim();
    }

    public static String stripHtml(final String html) {
        return toPlainText(html);
    }

    /** a heading with the icon (inline SVG or image markup) before the title */
    public static String headingHtml(final String icon, final String title) {
        return "<h3>" + (icon == null ? "" : icon + " ") + escapeHtml(title) + "</h3>";
    }
}
