package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The movement method of a text view whose link clicks go to a listener first: when it handles
 * the link, the view does not open it.
 */
public final class LinkHandler extends LinkMovementMethod {

    public LinkClickListener listener;

    /**
     * The handler of the text view, set on it when it has none yet.
     */
    public static LinkHandler attach(TextView textView) {
        MovementMethod current = textView.getMovementMethod();
        if (current instanceof LinkHandler) {
            return (LinkHandler) current;
        }
        LinkHandler handler = new LinkHandler();
        textView.setMovementMethod(handler);
        return handler;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            URLSpan link = findLink(widget, buffer, event);
            if (link != null && listener.onLinkClicked(widget, link.getURL())) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /** the link under the touch, or null */
    public static URLSpan findLink(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
