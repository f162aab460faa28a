package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one list row.
 */
public final class ItemViewHolder {
	public ViewGroup container;
	public TextView titleView, subtitleView, valueView, detailView;
	public ImageView iconView;
}
