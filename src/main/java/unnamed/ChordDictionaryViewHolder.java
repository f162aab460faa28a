/*
 * Holds the icon and title views of one row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChordDictionaryViewHolder {
    public ImageView icon;
    public TextView title;
}
