/*
 * Holds references to one list row's icon view and three text views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class VideoItemViewHolder {
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView detailText;
}
