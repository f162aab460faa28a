/*
 * A favorites dialog tied to a tuning favorites activity. After the base handling of a choice, it
 * applies the chosen value as a uniform capo to the activity's selected tuning and refreshes the
 * tuning list.
 */
package unnamed;

import de.bravitro.droid.tuning.TuningFavoriteActivity;

public final class TuningFavoriteListAdapter extends FavoritesSelectionDialog {

    public final TuningFavoriteActivity activity;

    public TuningFavoriteListAdapter(
            TuningFavoriteActivity activity,
            TuningFavoriteActivity context,
            Tuning selectedPitch) {
        super(context, selectedPitch);
        this.activity = activity;
    }

    @Override
    public final void onChoiceSelected(int capo) {
        super.onChoiceSelected(capo);
        activity.selectedTuning.setUniformCapo(capo);
        activity.tuningAdapter.notifyDataSetChanged();
    }

}
