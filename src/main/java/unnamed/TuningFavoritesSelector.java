/*
 * A number preference whose choices are the favorite tunings from AppContext, each shown as HTML
 * from ChordFormatter. createChoices records the current tuning and the favorites list, which
 * getDefaultIndex and onChoiceSelected then use, so it has to run before them. A chosen tuning
 * goes to tuningListener when one is set; otherwise it becomes the app tuning and an info dialog
 * is shown.
 */
package unnamed;

import java.util.List;

/**
 * This is a number preference for tuning favorites that implements the logic
 * and listener for selecting a tuning from favorites.
 */
public class TuningFavoritesSelector extends NumberPreference {

    public Tuning selectedTuning;

    public List<Tuning> favorites;

    public TuningListener tuningListener;

    public TuningFavoritesSelector(BaseActivity context, int titleId, int descriptionId, int iconId) {
        super(context, titleId, descriptionId, iconId);
    }

    @Override
    public final void refresh() {
        // Choices are reloaded only while the view is attached to a window; otherwise only the
        // base refresh runs.
        if (viewGroup != null && viewGroup.isAttachedToWindow()) {
            loadChoices();
        }
        super.refresh();
    }

    public boolean isSelectable() {
        return true;
    }

    @Override
    public final Integer getDefaultIndex() {
        // indexOf matches by equals, so a tuning that is not among the favorites gives -1 and
        // therefore no default index.
        int current = favorites.indexOf(selectedTuning);
        if (current >= 0) {
            return Integer.valueOf(current);
        }
        return null;
    }

    @Override
    public final String[] createChoices() {
        String[] favoritesStrings;
        selectedTuning = getCurrentTuning();
        favorites = loadFavorites();
        favoritesStrings = new String[favorites.size()];
        for (int i = 0; i < favorites.size(); i++) {
            favoritesStrings[i] = ChordFormatter.toHtml(
                    favorites.get(i));
        }
        return favoritesStrings;
    }

    public Tuning getCurrentTuning() {
        // An earlier selection takes priority over the app tuning, so it stays marked when the
        // choices are rebuilt.
        if (selectedTuning != null) {
            return selectedTuning;
        }
        return AppContext.get().getTuning();
    }

    public List<Tuning> loadFavorites() {
        return AppContext.get().getFavoriteTunings();
    }

    @Override
    public final void onChoiceSelected(int selectedPosition) {
        // Valid positions run from 0 to size minus 1; with 4 favorites, a position of 4 or -1 is
        // logged and ignored.
        if (selectedPosition < 0 || selectedPosition > favorites.size() - 1) {
            App.logger.error("selectedPosition not in range of TuningFavorites: " + selectedPosition);
            return;
        }
        selectedTuning = favorites.get(selectedPosition);
        applyTuning(selectedTuning);
    }

    public void applyTuning(Tuning tuning) {
        if (tuningListener != null) {
            tuningListener.onResult(tuning);
        } else {
            AppContext.get().setTuning(tuning);
            DialogUtil.show(context,
                    AppTexts.getSongInfoText(context, tuning), true,
                    MessageType.Info);
        }
    }
}
