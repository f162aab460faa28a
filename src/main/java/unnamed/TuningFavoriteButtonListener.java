/*
 * Handles the two buttons of the tuning favorites screen, choosing its action by the int given at
 * construction. Action 0 saves the tunings and leaves the screen open. Any other value restores
 * the activity's currentTuning on the shared AppContext and then closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import de.bravitro.droid.tuning.TuningFavoriteActivity;

public final class TuningFavoriteButtonListener implements View.OnClickListener {
    public final int action;
    public final TuningFavoriteActivity activity;

    public TuningFavoriteButtonListener(TuningFavoriteActivity tuningFavoriteActivity, int i) {
        this.action = i;
        this.activity = tuningFavoriteActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        TuningFavoriteActivity tuningFavoriteActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = TuningFavoriteActivity.defaultPosition;
                tuningFavoriteActivity.saveTunings();
                return;
            default:
                int i3 = TuningFavoriteActivity.defaultPosition;
                // The tuning is reset before finishing, so leaving this way puts the activity's
                // current tuning back on the app context.
                AppContext.getInstance().setTuning(tuningFavoriteActivity.currentTuning);
                // RESULT_CANCELED is returned to the caller before finishing.
                tuningFavoriteActivity.setResult(Activity.RESULT_CANCELED);
                tuningFavoriteActivity.finish();
                return;
        }
    }
}
