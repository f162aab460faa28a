/*
 * Routes tab selections to one of two targets chosen by id: id 0 switches the active controller of
 * a chord progression screen, and any other id refreshes a date/time dialog.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;

public final class ActivityListener implements TabLayout.OnTabSelectedListener {

    public final int id;
    public final Object target;

    public ActivityListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.id) {
            case 0:
                ChordProgressionActivity chordProgressionActivity = (ChordProgressionActivity) this.target;
                // The outgoing controller is deactivated before the field is reassigned. If the
                // tab matches none of the three known tabs, the same controller is deactivated and
                // then activated again.
                chordProgressionActivity.activeController.deactivate();
                if (tab == chordProgressionActivity.chordTab) {
                    chordProgressionActivity.activeController = chordProgressionActivity.progressionController;
                } else if (tab == chordProgressionActivity.fretboardTab) {
                    chordProgressionActivity.activeController = chordProgressionActivity.fretboardController;
                } else if (tab == chordProgressionActivity.playbackTab) {
                    chordProgressionActivity.activeController = chordProgressionActivity.playbackController;
                }
                chordProgressionActivity.activeController.activate();
                // updateUI runs only after the new controller is active, so the screen reflects
                // the controller that was just switched in.
                chordProgressionActivity.updateUI();
                return;
            default:
                ((DateTimeDialog) this.target).updateVisibility();
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
