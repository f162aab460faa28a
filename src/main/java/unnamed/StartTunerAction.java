package unnamed;

import android.os.Bundle;

import de.bravitro.droid.tuner.TunerActivity;

/**
 * Opens the tuner once the microphone permission is handled. A given tuning is handed to the tuner
 * (its "tuning" extra); without one the tuner uses the selected tuning.
 */
public final class StartTunerAction implements Runnable {
    public final Tuning tuning;
    public final BaseActivity activity;

    public StartTunerAction(AppNavigator navigator, Tuning tuning, BaseActivity activity) {
        this.tuning = tuning;
        this.activity = activity;
    }

    @Override
    public void run() {
        Bundle bundle = null;
        if (tuning != null) {
            bundle = new Bundle();
            bundle.putString("tuning", tuning.toSerialized());
        }
        AppNavigator.startActivitySafely(activity, TunerActivity.class, bundle);
    }
}
