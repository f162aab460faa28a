package unnamed;

import android.widget.TextView;

/**
 * Told when a link in a text view is clicked; true when it handled the link, false to let the
 * view open it.
 */
public interface LinkClickListener {
    boolean onLinkClicked(TextView textView, String url);
}
