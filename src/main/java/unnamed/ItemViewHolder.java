/*
 * Plain holder of one row's container, icon and text views, together with the item that row shows.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder
{
    public ViewGroup container;
    public TextView detailView;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;
    public TextView valueView;
    /** the item the row shows */
    public Object item;
}
