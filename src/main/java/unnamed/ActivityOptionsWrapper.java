/*
 * Wraps an ActivityOptions and sets whether a PendingIntent may start an activity from the
 * background, choosing the platform call by API level. On API 34 and up the mode is passed
 * straight through; on API 33 it becomes a boolean; below 33 nothing changes. Each path returns
 * this, so calls can be chained.
 */
package unnamed;

import android.app.ActivityOptions;
import android.os.Build;

public final class ActivityOptionsWrapper extends WebViewScaler {

    public ActivityOptionsWrapper(ActivityOptions activityOptions) {
        this.options = activityOptions;
    }

    public final ActivityOptionsWrapper setBackgroundActivityStartMode(int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options.setPendingIntentBackgroundActivityStartMode(i);
            return this;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean isBackgroundActivityStartsAllowed;
            isBackgroundActivityStartsAllowed = true;
            // Only the value 2 turns the permission off; every other mode, including 0, leaves it
            // allowed.
            if (i == 2) {
                isBackgroundActivityStartsAllowed = false;
            }
            options.setPendingIntentBackgroundActivityLaunchAllowed(isBackgroundActivityStartsAllowed);
            return this;
        }
        return this;
    }

    public final ActivityOptions options;
}
