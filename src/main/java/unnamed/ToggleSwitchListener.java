/*
 * Binds a metronome screen switch to one metronome flag: index 0 is automatic, and any other index
 * is speakCount. Setting a flag updates MetronomeSettings, notifies it and refreshes the activity.
 */
package unnamed;

import de.bravitro.droid.metro.MetronomeActivity;

/**
 * A {@link CheckableModel} where the value is switched on the activity
 */
public final class ToggleSwitchListener implements CheckableModel {
    public final int index;
    public final MetronomeActivity activity;

    public ToggleSwitchListener(final MetronomeActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final boolean isChecked() {
        switch (index) {
            case 0:
                return AppModels.getMetronome().automatic;
            default:
                return AppModels.getMetronome().speakCount;
        }
    }

    @Override
    public final void setChecked(final boolean checked) {
        switch (index) {
            case 0: {
                MetronomeSettings metr = AppModels.getMetronome();
                metr.automatic = checked;
                // Uses the same exclusion rules as the settings switches. automatic clears
                // speakCount and soundFeedback, and speakCount clears vibrateInput and automatic.
                // Switching a flag off clears nothing.
                if (checked) {
                    metr.speakCount = false;
                    metr.soundFeedback = false;
                }
                metr.notifyChanged(null);
                activity.updateUI();
                return;
            }
            default: {
                MetronomeSettings metr = AppModels.getMetronome();
                metr.speakCount = checked;
                if (checked) {
                    metr.vibrateInput = false;
                    metr.automatic = false;
                }
                metr.notifyChanged(null);
                // Whenever speakCount changes, whether it is turned on or off, the metronome is
                // stopped before the UI refresh.
                activity.stopMetronome();
                activity.updateUI();
                return;
            }
        }
    }
}
