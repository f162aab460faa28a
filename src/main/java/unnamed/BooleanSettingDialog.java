/*
 * A toggle setting bound to one of two flags in the shared transport values. Constructed with true
 * it reads and writes inputPlayed, otherwise outputPlayed; the checked state is read from that
 * flag and each toggle writes the new state back and saves.
 */
package unnamed;

import de.bravitro.droid.R;

public final class BooleanSettingDialog extends ToggleSetting {

    public final boolean enabled;

    public BooleanSettingDialog(final BaseActivity context, final boolean playerSounds) {
        // The same flag also picks the numeric id and the label and tooltip strings handed to the
        // base setting.
        super(context, playerSounds ? 54010 : 54040, playerSounds ? R.string.inputPlayed : R.string.outputSound, playerSounds ? R.string.tt_inputPlayed : R.string.tt_outputSound);
        enabled = playerSounds;
    }

    @Override
    public final boolean getDefaultChecked() {
        return enabled ? AppModels.getInstTrans().inputPlayed : AppModels.getInstTrans().outputPlayed;
    }

    @Override
    public final void onToggled(boolean booleanSetting) {
        if (enabled) {
            var values = AppModels.getInstTrans();
            values.inputPlayed = booleanSetting;
            // Saved right away, so every toggle is stored before the method returns.
            values.save(null);
        } else {
            var values = AppModels.getInstTrans();
            values.outputPlayed = booleanSetting;
            values.save(null);
        }
    }
}
