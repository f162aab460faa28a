/*
 * Click handler that drops the activity's progressDialog reference and then calls updateUI, so the
 * refresh runs with that field already null.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.settings.MIDISoundActivity;

/**
 * Click handler of the sound screen's keep-changes dialog: forgets the dialog and refreshes the
 * activity's UI.
 */
public final class ClickResetListener implements View.OnClickListener {
    public final int kind;
    public final MIDISoundActivity activity;

    public ClickResetListener(MIDISoundActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        MIDISoundActivity activity = this.activity;
        // kind is stored, but both branches do the same thing, so 0 and every other value give
        // identical behaviour.
        switch (kind) {
            case 0:
                activity.progressDialog = null;
                activity.updateUI();
                return;
            default:
                activity.progressDialog = null;
                activity.updateUI();
                return;
        }
    }
}
