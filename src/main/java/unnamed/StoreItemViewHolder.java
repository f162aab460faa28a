package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a store list row, kept in the row's tag */
public final class StoreItemViewHolder {
    public ViewGroup container;
    public TextView title;
    public ImageView icon;
    /** Where the item comes from */
    public TextView source;
    /** Dates of the item */
    public TextView details;
    public TextView subtitle;
}
