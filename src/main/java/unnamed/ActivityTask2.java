/*
 * Runs one of two actions on a ComponentActivity, chosen by the mode fixed at construction: mode 0
 * invalidates the options menu so that it is rebuilt, and any other value passes the activity to
 * ComponentActivity.f0.
 */
package unnamed;

import androidx.activity.ComponentActivity;

/**
 * Runnable bound to a {@link ComponentActivity}; mode 0 refreshes the options menu.
 */
public final class ActivityTask2 implements Runnable {
    public final int mode;
    public final ComponentActivity activity;

    public ActivityTask2(final ComponentActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void run() {
        switch (this.mode) {
            default:
                ComponentActivity.f0(activity);
                return;
            case 0:
                final int value = ComponentActivity.A;
                this.activity.invalidateOptionsMenu();
        }
    }
}
