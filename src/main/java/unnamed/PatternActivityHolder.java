package unnamed;

import de.bravitro.droid.pattern.PatternActivity;

/**
 * Listens to the pattern screen's chord list: a change (chords or their tuning) rebuilds the tab.
 */
public final class PatternActivityHolder implements SelectionChangedListener {

    public final PatternActivity activity;

    public PatternActivityHolder(final PatternActivity a) {
        activity = a;
    }

    @Override
    public void onSelectionChanged() {
        activity.updateTabModel();
        activity.updateUI();
    }
}
