/*
 * On each selection change, enables two views of the picking patterns activity when the pattern
 * adapter's selected position lies inside its pattern list, and disables them otherwise.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.pattern.PickingPatternsActivity;

public final class PickingSelectionListener implements SelectionChangedListener {

    public final PickingPatternsActivity activity;

    public PickingSelectionListener(PickingPatternsActivity pickingPatternsActivity) {
        this.activity = pickingPatternsActivity;
    }

    @Override
    public final void onSelectionChanged() {
        App.logger.log("PickingPatternsActivity.onSelectionChange");
        PickingPatternsActivity pickingPatternsActivity = this.activity;
        PickingPatternAdapter pickingPatternAdapter = (PickingPatternAdapter) pickingPatternsActivity.pickingPatternAdapter.adapter;
        boolean enabled = true;
        // Accepts only 0 <= selectedPosition < patterns.size(); -1, or a position equal to the
        // size, disables both views.
        if (pickingPatternAdapter.selectedPosition >= 0 && pickingPatternAdapter.selectedPosition < pickingPatternAdapter.patterns.size()) {
        } else {
            enabled = false;
        }
        View view = pickingPatternsActivity.findViewById(2131297849);
        // Skips a view that is missing from the current layout instead of dereferencing null.
        if (view != null) {
            view.setEnabled(enabled);
        }
        
        view = pickingPatternsActivity.findViewById(2131297757);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
