/*
 * One of three on/off switches on the tuner screen, chosen by option: 0 for headers, 1 for
 * visibility, any other value for the strings display. getIndex gives the option's icon and
 * isChecked reads its flag from the shared tuner settings. setChecked writes the flag back,
 * notifies that settings object and refreshes the activity.
 */
package unnamed;

import de.bravitro.droid.R;

import de.bravitro.droid.tuner.TunerActivity;

public final class TunerToggle implements IndexedItem {

	public final TunerActivity tunerActivity;

	/**
	 * Every value other than 0 and 1, such as 2 or -1, selects the strings toggle.
	 */
	public final int option;

	public TunerToggle( TunerActivity sharedDroidActivity, int option ) {
		this.option = option;
		this.tunerActivity = sharedDroidActivity;
	}

	@Override
	public final int getIndex() {
		switch( option ) {
			case 0:
				return R.drawable.ic_label_outline_black_24dp;
			case 1:
				return R.drawable.ic_visibility_black_24dp;
			default:
				return R.drawable.ic_strings;
		}
	}

	@Override
	public final boolean isChecked() {
		switch( option ) {
			case 0:
				return AppModels.getTuner().showHeaders;
			case 1:
				return AppModels.getTuner().visible;
			default:
				return AppModels.getTuner().showStrings;
		}
	}
	
	@Override
	public final void setChecked( boolean value ) {
		switch( option ) {
			case 0:{
				TuningSettings tuningSettings = AppModels.getTuner();
				tuningSettings.showHeaders = value;
				tuningSettings.notifyChanged(null);
				tunerActivity.updateUI();
				break;
			}
			case 1:{
				TuningSettings tuningSettings = AppModels.getTuner();
				tuningSettings.visible = value;
				tuningSettings.notifyChanged(null);
				tunerActivity.updateUI();
				break;
			}
			default: {
				TuningSettings tuningSettings = AppModels.getTuner();
				tuningSettings.showStrings = value;
				tuningSettings.notifyChanged(null);
				tunerActivity.updateUI();
				break;
			}
		}
	}
}
