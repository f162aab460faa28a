/*
 * Forwards a click to the ChordActivity's accepts with one of two fixed ids chosen by taskID: 0
 * gives the first, and every other taskID gives the second.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.chord.ChordActivity;

public final class ChordClickListener implements View.OnClickListener {
    public final int taskID;

    public final ChordActivity target;

    public ChordClickListener(ChordActivity target, int taskID) {
        this.taskID = taskID;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (taskID) {
            case 0: {
                int index = ChordActivity.defaultIndex;
                target.accepts(2131296559);
                return;
            }
            default: {
                int index = ChordActivity.defaultIndex;
                target.accepts(2131298138);
                return;
            }
        }
    }
}
