package unnamed;

import android.view.View;

import de.bravitro.droid.chord.GripFavoritesActivity;

/**
 * The confirming button of the favourite-grips screen's delete question (kind 2): the grip leaves
 * the favourites of the screen's tuning and the list, and the screen refreshes.
 */
public final class GripDialogAction implements View.OnClickListener {
    public final GripFavoritesActivity activity;
    public final Grip grip;
    public final int index;
    public final int kind;

    public GripDialogAction(GripFavoritesActivity activity, Grip grip, int index, int kind) {
        this.activity = activity;
        this.grip = grip;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppContext2.getInstance().getFavorites().remove(grip, activity.getTuning());
        ((ChordCollection) activity.getDataSource()).removeAt(index);
        activity.updateUI();
    }
}
