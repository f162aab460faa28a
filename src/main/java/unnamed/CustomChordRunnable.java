package unnamed;

import android.content.Intent;

import de.bravitro.droid.chord.custom.CustomChordActivity;

/**
 * Opens the custom chord editor (after the purchase check) with what is known of the chord: its
 * tuning, grip, base tone and name, each only when given.
 */
public final class CustomChordRunnable implements Runnable {

    public final AppNavigator navigator;
    public final Tuning tuning;
    public final int[] grip;
    public final Integer baseTone;
    public final String name;
    public final BaseActivity activity;

    public CustomChordRunnable(AppNavigator navigator, Tuning tuning, int[] grip, Integer baseTone,
            String name, BaseActivity activity) {
        this.navigator = navigator;
        this.tuning = tuning;
        this.grip = grip;
        this.baseTone = baseTone;
        this.name = name;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, CustomChordActivity.class);
        if (tuning != null) {
            intent.putExtra("tuning", tuning);
        }
        if (grip != null) {
            intent.putExtra("grip", grip);
        }
        if (baseTone != null) {
            intent.putExtra("baseTone", baseTone.intValue());
        }
        if (name != null) {
            intent.putExtra("name", name);
        }
        activity.startActivity(intent);
    }
}
