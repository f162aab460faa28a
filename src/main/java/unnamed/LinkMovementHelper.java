package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the links of a text view clickable and hands each clicked link's address to a listener
 * first; a link the listener does not take is opened as usual.
 */
public final class LinkMovementHelper extends LinkMovementMethod {

    /** asked first when a link is clicked; null opens every link as usual */
    public LinkClickListener linkClickListener;

    /** the helper that now moves through the view's links */
    public static LinkMovementHelper attach(final TextView view) {
        final LinkMovementHelper helper = new LinkMovementHelper();
        view.setMovementMethod(helper);
        return helper;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && linkClickListener != null) {
            final int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            final int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            final Layout layout = widget.getLayout();
            if (layout != null) {
                final int line = layout.getLineForVertical(y);
                final int offset = layout.getOffsetForHorizontal(line, x);
                final URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                if (links.length > 0 && linkClickListener.onLinkClicked(widget, links[0].getURL())) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
