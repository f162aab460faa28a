package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a list row's views so they are looked up once per row.
 */
public final class ItemViewHolder
{
    public TextView detailView;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;
    /** the item the row shows */
    public Object item;
}
