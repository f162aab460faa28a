/*
 * A checkable switch that ties one of two metronome settings to a UI toggle, chosen by mode. Reads
 * go straight to the shared metronome model. Writes update it, notify its observers and then
 * refresh the activity, with extra steps for each mode.
 */
package unnamed;

import de.bravitro.droid.metro.MetronomeActivity;

/**
 * Mode 0 toggles the loops (the speed trainer, stateBlink); every other mode toggles auto stop.
 */
public final class MetronomeToggle implements CheckableModel {
    public final MetronomeActivity activity;
    public final int mode;

    public MetronomeToggle(MetronomeActivity metronomeActivity, int i) {
        this.mode = i;
        this.activity = metronomeActivity;
    }

    /**
     * Any mode other than 0 reads autoStop, the same split that setChecked uses.
     */
    @Override
    public final boolean isChecked() {
        switch (this.mode) {
            case 0:
                return AppModels.getMetronome().stateBlink;
            default:
                return AppModels.getMetronome().autoStop;
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        switch (this.mode) {
            case 0:
                // stateBlink and basicMode are both set before notifyChanged, so observers see the
                // two changes together.
                MetronomeSettings metronome = AppModels.getMetronome();
                metronome.stateBlink = checked;
                // Turning the loops on also turns basic mode off, so the two are never both
                // set here.
                if (checked) {
                    metronome.basicMode = false;
                }
                metronome.notifyChanged(null);
                MetronomeActivity metronomeActivity = this.activity;
                // Switching on also opens an action sheet with one switch item and three option
                // variants; switching off shows no dialog.
                if (checked) {
                    ExpandableSettingsGroup actionSheet = new ActionSheet(metronomeActivity, 50550, 2131821894, 2131820577, 2131231242);
                    actionSheet.addChild(new SwitchPreferenceItem(metronomeActivity, 17), false);
                    actionSheet.addChild(new OptionVariant(metronomeActivity, 6), false);
                    actionSheet.addChild(new OptionVariant(metronomeActivity, 7), false);
                    actionSheet.addChild(new OptionVariant(metronomeActivity, 5), false);
                    AppNavigator.showInstanceDialog(metronomeActivity, actionSheet);
                }
                // The UI refresh runs in both cases, after any dialog has been requested.
                metronomeActivity.updateUI();
                return;
            default:
                MetronomeSettings metronome2 = AppModels.getMetronome();
                metronome2.autoStop = checked;
                metronome2.notifyChanged(null);
                MetronomeActivity metronomeActivity2 = this.activity;
                // Changing auto stop stops the metronome before the UI refresh, whether the
                // setting was turned on or off.
                metronomeActivity2.stopMetronome();
                metronomeActivity2.updateUI();
                return;
        }
    }
}
