// Stand-in for HtmlTextView (org.sufficientlysecure:html-textview), which no Maven registry serves:
// a TextView that shows the HTML it is given. Written from this app's callers; only what they call.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows html as styled text. With loadImages, img tags whose src is a local file path are
     * drawn; otherwise they are left out. With clickableLinks, links react to taps, through the
     * movement method already set or else a LinkMovementMethod.
     */
    public void setHtml(String html, boolean loadImages, boolean clickableLinks) {
        Html.ImageGetter imageGetter = loadImages ? new LocalImageGetter() : null;
        setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
        if (clickableLinks && getMovementMethod() == null) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Loads img sources that are file paths; other sources give no image. */
    static final class LocalImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            if (source == null) {
                return null;
            }
            String path = source.startsWith("file://") ? source.substring(7) : source;
            Drawable drawable = Drawable.createFromPath(path);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        }
    }
}
