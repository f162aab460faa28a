/*
 * Handles checkbox changes for three screens, choosing one by kind and casting target to that
 * screen's activity, so kind and target type must match or the cast throws. Kind 1 stores the
 * cloud option in the cloud settings, saves them and reconnects; kind 3 only refreshes the sync
 * screen; any other kind stores the three triad checkbox states in the triad settings. The cloud
 * value is saved before connect() is called.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import de.bravitro.droid.chord.triad.TriadActivity;
import de.bravitro.droid.cloud.CloudAuthenticationActivity;
import de.bravitro.droid.sync.SyncDBActivity;

import java.util.ArrayList;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

	public final KeyEvent.Callback target; 

	public final int kind; 
	
	public CheckedChangeHandler(KeyEvent.Callback target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {

		switch(kind) {
			case 1:
				KeyEvent.Callback callback =  target;
				 CloudAuthenticationActivity activity =(CloudAuthenticationActivity)callback;

				int defaultCommand = CloudAuthenticationActivity.defaultCommand;
				
				 SyncSettings cloud = AppModels.getCloud();
				cloud.nGdaEnabled = isChecked;
				 cloud.save(null);
				 activity.cloudController.connect();
				break;
			case 3:
				 callback = target;
				 SyncDBActivity syncActivity = (SyncDBActivity) callback;

				int defaultFlags = SyncDBActivity.DEFAULT_FLAGS;
				
				 syncActivity.updateUI();
				break;
			default:
				TriadActivity triadActivity = (TriadActivity) target;
				// at least one of the three options stays selected
				if(!(triadActivity.rootCheckBox.isChecked() || triadActivity.firstInversionCheckBox.isChecked() || triadActivity.secondInversionCheckBox.isChecked())) {
						
						triadActivity.rootCheckBox.setCheckedSilent(true);
						triadActivity.firstInversionCheckBox.setCheckedSilent(true);
						triadActivity.secondInversionCheckBox.setCheckedSilent(true);
				}
				TrackerSettings triad = AppModels.getTriad();
				
				// The states are read after the reset above, so they reflect its result.
				boolean isRoot = triadActivity.rootCheckBox.isChecked();
				boolean isFirstInversion = triadActivity.firstInversionCheckBox.isChecked();
				boolean isSecondInversion = triadActivity.secondInversionCheckBox.isChecked();
				
				triad.roundTrip = isRoot;
				triad.inverseVolume1 = isFirstInversion;
				triad.inverseVolume2 = isSecondInversion;
				
				triad.save(null);
				triadActivity.saveTriad();
				break;
		}
	}
}
