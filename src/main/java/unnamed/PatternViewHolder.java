/*
 * Groups the icon, title, artist, key, time, tempo and picking-pattern views of one item in public
 * fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import de.bravitro.droid.pattern.PickingPatternView;

public final class PatternViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView artistView;
    public TextView keyView;
    public TextView timeView;
    public TextView tempoView;
    public PickingPatternView patternView;
}
