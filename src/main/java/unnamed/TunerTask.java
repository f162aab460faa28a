/*
 * Runnable for the tuner screen: mode 0 refreshes the display, and any other mode stops and drops
 * the microphone listener, then shows the micNotGiven string as a message.
 */
package unnamed;

import de.bravitro.droid.R;

import de.bravitro.droid.tuner.TunerActivity;

public final class TunerTask implements Runnable
{
	public final int mode;
	public final TunerActivity activity;

	public TunerTask(TunerActivity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}

	public final void run()
	{
		int i = mode;
		TunerActivity tunerActivity = activity;
		switch(i)
		{
			case 0:
				int defaultValue = TunerActivity.NO_VALUE;
				tunerActivity.updateDisplay();
				return;
			default:
				int defaultValue2 = TunerActivity.NO_VALUE;
				if (tunerActivity.microphoneListener != null)
				{
					tunerActivity.microphoneListener.stopRecording();
					// Clearing the field after stopping means a later run skips the stop instead
					// of stopping the same listener again.
					tunerActivity.microphoneListener = null;
				}
				AppNavigator.showMessage(tunerActivity,
						tunerActivity.getString(R.string.micNotGiven));
				return;
		}
	}
}
