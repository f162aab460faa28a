package unnamed;

import android.view.View;

import de.bravitro.droid.settings.InstrumentActivity;

/**
 * The buttons of the instrument screen's mode confirmation: mode 1 to 3 applies that display mode;
 * mode 0 (the other button) keeps the current mode. Either way the radio buttons show the mode
 * then in force.
 */
public final class InstrumentDialogCallback implements View.OnClickListener {

    public final InstrumentActivity activity;
    public final int mode;

    public InstrumentDialogCallback(InstrumentActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode != 0) {
            AppContext.get().setMode(mode);
        }
        activity.updateUI();
    }
}
