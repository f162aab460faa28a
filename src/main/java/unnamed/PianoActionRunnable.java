/*
 * Runs a deferred action on a PianoActivity. Type 0 marks a chord setting as pending and opens the
 * chord chooser; any other type marks a key setting as pending and dispatches the activity's scale
 * action with its active scale.
 */
package unnamed;

import de.bravitro.droid.piano.PianoActivity;

public final class PianoActionRunnable implements Runnable {

    public final int actionType;
    public final PianoActivity activity;

    public PianoActionRunnable(PianoActivity pianoActivity, int n) {
        this.actionType = n;
        this.activity = pianoActivity;
    }

    @Override
    public final void run() {
        int n = this.actionType;
        PianoActivity pianoActivity = this.activity;
        if (n != 0) {
            pianoActivity.keySettingPending = true;
            ActionArgs.dispatchScale(pianoActivity, null, pianoActivity.scaleAction, pianoActivity.getActiveScale());
        } else {
            pianoActivity.chordSettingPending = true;
            AppNavigator appNavigator = App.dialogs;
            appNavigator.getClass();
            AppNavigator.openChordChooserWith(pianoActivity, true, false, false);
        }
    }
}
