package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon, title and subtitle views of one chip row.
 */
public final class ChipViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
}
