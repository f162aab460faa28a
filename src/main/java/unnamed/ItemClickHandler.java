package unnamed;

import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.chord.custom.CustomChordActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;

/**
 * A tap on an item of a screen's grid, picked by kind: 2 selects a tone of the custom chord
 * screen's grid, 7 selects (and plays) a favourite scale.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    public final int kind;

    public final Object target;

    public ItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 2: {
                CustomChordActivity activity = (CustomChordActivity) target;
                activity.chordAdapter.setSelectedIndex(position);
                activity.updateUI();
                return;
            }
            case 7:
                ((ScaleFavoriteActivity) target).selectScale(position);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
