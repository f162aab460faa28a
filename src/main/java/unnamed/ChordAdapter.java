package unnamed;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import de.bravitro.droid.R;
import de.bravitro.droid.scale.ScaleChordSetCC;

/**
 * The chord grid of a scale chord set: one cell for each chord name, followed by the control's
 * reset and "+" entries.
 */
public final class ChordAdapter extends GridItemAdapter {
    /** the chord set control whose grid shows these cells */
    public final ScaleChordSetCC owner;

    public ChordAdapter(ScaleChordSetCC owner, Context context, String[] items) {
        super(R.layout.view_grid_item, TextView.NO_ID, context, items);
        this.owner = owner;
    }

    /**
     * Fits the grid's column count to the chord names, once the grid has been laid out and has its
     * width.
     */
    public final void bind(GridView grid, ArrayList chordNames) {
        updateColumnsWhenReady(grid, chordNames);
    }
}
