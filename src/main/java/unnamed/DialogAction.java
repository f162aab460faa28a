package unnamed;

import android.view.View;

import de.bravitro.droid.tuning.TuningFavoriteActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The confirm button of a screen's question dialog, chosen by kind: 19 restores the favourite
 * tunings of the tuning favourites screen to the instrument's default tunings.
 */
public final class DialogAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 19: {
                TuningFavoriteActivity activity = (TuningFavoriteActivity) target;
                FontBase settings = AppContext.getSettings();
                Tuning[] defaults = settings.getDefaultTunings();
                ArrayList<Tuning> tunings = new ArrayList<>();
                if (defaults != null) {
                    tunings.addAll(Arrays.asList(defaults));
                }
                // Stored at once, as saveTunings stores the list, so the screen and its
                // listeners show the defaults.
                settings.favoriteTunings = tunings;
                settings.notifyChanged(50382, tunings);
                activity.tuningAdapter.clear();
                activity.tuningAdapter.addAll(tunings);
                activity.updateUI();
                return;
            }
            default:
                App.logger.warn("DialogAction: no action of kind " + kind);
        }
    }
}
