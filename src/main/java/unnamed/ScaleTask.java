/*
 * Runs one of two actions on a ScaleActivity, chosen by taskID. With 0, it sets the shared circle
 * of fifths to chord mode with the activity's scale and calls accepts with a fixed id. Any other
 * taskID opens the pattern editor with the current tuning, the scale and the selected gallery
 * pattern.
 */
package unnamed;

import de.bravitro.droid.scale.ScaleActivity;

public final class ScaleTask implements Runnable {

	public final int taskID;

	public final ScaleActivity activity;

	public ScaleTask(ScaleActivity activity, int taskID) {
		this.taskID = taskID;
		this.activity = activity;
	}


	@Override
	public void run() {
		switch (taskID){
			case 0:
				AppModels.getCircleOfFifths().chordMode = true;
				AppModels.getCircleOfFifths().setScale(this.activity.scale);
				this.activity.accepts(2131296777);
				break;
			default:
				int value = ScaleActivity.DEFAULT_ID;
				App.dialogs.openPatternEditor(this.activity,
					AppContext.getInstance().getTuning(), null,
					this.activity.scale,
					this.activity.galleryAdapter.patterns.getSelectedItem());
				break;
		}


	}
}
