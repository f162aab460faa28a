package unnamed;

import android.content.Context;
import android.os.Bundle;

import de.bravitro.droid.R;

/**
 * The timer that plays on after a metronome or drum machine screen closes: whether it runs, the
 * screen it belongs to, its tag, title and icon, and the text its end shows.
 */
public final class MetronomeSoundHelper {

    public final Context context;

    public final BackoffPolicy policy;

    public final String tag;

    public final int titleResId;

    public final int iconResId;

    /** set while the timer service runs for this screen */
    public boolean active;

    public MetronomeSoundHelper(BaseActivity context, BackoffPolicy policy, String tag, int titleResId, int iconResId) {
        this.context = context;
        this.policy = policy;
        this.tag = tag;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    /** What the timer's end hands back to the screen: its tag, title and icon. */
    public Bundle getState() {
        Bundle state = new Bundle();
        state.putString("tag", tag);
        state.putString("title", context.getString(titleResId));
        state.putInt("icon", iconResId);
        return state;
    }

    /**
     * Before playing starts: when the metronome stops on its own (auto stop), the timer of the
     * timer settings runs as the timer service and returns to this screen at its end.
     */
    public void prepare() {
        if (!AppModels.getMetronome().autoStop) {
            return;
        }
        TimerPreference timer = AppModels.getTimer();
        int seconds = timer.hours * 3600 + timer.minutes * 60 + timer.seconds;
        if (seconds <= 0) {
            return;
        }
        TimerNotifier.startTimerService(context, System.currentTimeMillis() + seconds * 1000L, seconds, tag, getState());
        active = true;
    }

    /** The text shown when a timer of the given length has run out, e.g. "Time is up (5:00)". */
    public static String formatTime(Context context, int seconds) {
        return context.getString(R.string.metronomeSoundHelper_timeUp, TimeUtils.formatMinutesSeconds(seconds));
    }
}
