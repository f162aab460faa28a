/*
 * Works on the stored activity rather than the passed context: it calls prepare on the activity's
 * SaveDelegate, consumes the saved state kept under the "androidx:appcompat" key, then calls
 * restoreState, in that order.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

public final class AppCompatStateSaver implements ActivityCallback {

	public final AppCompatActivity activity;

	public AppCompatStateSaver(AppCompatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void apply(ComponentActivity context) {
		AppCompatActivity activity1 = activity;
		SaveDelegate cycleOwnerMixin = activity1.m0();
		cycleOwnerMixin.prepare();
		((DrawableCache) activity1.j.i).consumeRestoredState("androidx:appcompat");
		cycleOwnerMixin.restoreState();
	}

}
