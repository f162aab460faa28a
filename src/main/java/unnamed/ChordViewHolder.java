/*
 * Plain holder for two TextView references, with no behavior of its own.
 */
package unnamed;

import android.widget.TextView;

public final class ChordViewHolder {

    public TextView firstText;
    public TextView secondText;

}
