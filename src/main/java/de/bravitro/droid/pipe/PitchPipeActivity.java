/*
 * Runs the pitch pipe screen: onCreate inflates the layout, binds the pipe view and the tuning
 * display, and registers settings click targets; onResume redraws both through refresh after the
 * base class resumes; onPause silences the tone before the base class pauses.
 */
package de.bravitro.droid.pipe;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.HelpInfo;
import de.ralribex.droid.widget.TuningDisplay;
import de.bravitro.droid.R;

/**
 * UI of a pitch pipe
 */
public class PitchPipeActivity extends BaseActivity {

	private PitchPipeView pipeView;
	private TuningDisplay tuningDisplay;
	
	/**
	 * @see BaseActivity#refresh()
	 */
	@Override
	public void refresh() {
		pipeView.updateLayout();
		
		tuningDisplay.update();
	}

	/**
	 * @see BaseActivity#getHelp()
	 */
	@Override
	protected HelpInfo getHelp() {
		return new HelpInfo(R.string.pitchPipe, R.string.pitchPipeHelp);
	}

	/**
	 * @see BaseActivity#getMenuId()
	 */
	@Override
	public int getCurrentMenuItemId() {
		return R.id.pitchPipe;
	}
	
	/**
	 * @see BaseActivity#getTitleId()
	 */
	@Override
	public int getTitleResId() {
		return R.string.pitchPipe;
	}

	/**
	 * @see BaseActivity#getIconId()
	 */
	@Override
	public int getIconResId() {
		return R.drawable.im_pitch_pipe;
	}

	/**
	 * @see BaseActivity#getInfoId()
	 */
	@Override
	public int getHelpId() {
		return 50200;
	}

	/**
	 * Called when the activity is first created.
	 * 
	 * @see BaseActivity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.pitch_pipe);

		pipeView = (PitchPipeView) findViewById(R.id.view);
		tuningDisplay = new TuningDisplay(this, (TextView) findViewById(R.id.tuning));

		// register the click listeners
		addClickListener(R.id.settingsInstrument);
		addClickListener(R.id.settingsInstrumentMIDISound);
		addClickListener(R.id.settingsInstrumentTuning);
	}

	/**
	 * @see BaseActivity#onPause()
	 */
	@Override
	protected void onPause() {
		// Stopping here also resets the view's selected note to 0, so the previously touched dot
		// is no longer drawn red when the screen returns.
		pipeView.stopTone();
		super.onPause();
	}

	/**
	 * @see BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Refresh runs on each resume, so a tuning changed elsewhere re-lays out the dots from
		// current settings.
		refresh();
	}

}
