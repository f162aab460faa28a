/*
 * Connects a checkable control and its value labels in a MetronomeActivity to the shared metronome
 * settings.
 */
package unnamed;

import de.bravitro.droid.R;

import de.bravitro.droid.metro.MetronomeActivity;

public final class MetronomeControl implements LabelProvider, CheckableModel {
    public final MetronomeActivity activity;

    public MetronomeControl(MetronomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isChecked() {
        return AppModels.getMetronome().enabled;
    }

    /**
     * Enabling also clears count-in and mute, while disabling leaves them as they are. Settings
     * are saved before the activity redraws.
     */
    @Override
    public void setChecked(boolean checked) {
        MetronomeSettings settings = AppModels.getMetronome();
        settings.enabled = checked;
        if (checked) {
            settings.countInEnabled = false;
            settings.muteEnabled = false;
        }
        settings.save(null);
        this.activity.updateUI();
    }

    /**
     * Example: 120 gives "120", the bpm string, then the range label for 120 in parentheses.
     */
    @Override
    public String getLabel(int value) {
        return value + " " + this.activity.getString(R.string.bpm) + " (" + AppTexts.getRangeLabel(value) + ")";
    }
}
