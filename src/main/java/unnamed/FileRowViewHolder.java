package unnamed;

import android.widget.TextView;

/**
 * Holds references to one row's value, title and subtitle text views.
 */
public final class FileRowViewHolder {

    public TextView valueView;
    public TextView titleView;
    public TextView subtitleView;

}
