package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.ralribex.droid.widget.SeekBarCC;

/**
 * One class for several small holders, told apart by kind (the first constructor argument):
 * <ul>
 * <li>12: a tool's wake lock, tagged with the tool's name. start/acquire take it (for a screen,
 * bright by default; a service passes 1, a partial lock; the metronome's "dim" display mode 6, a
 * dim screen lock), stop/release/reset let go of it.</li>
 * <li>1: the store of cloud credentials (App.getSecureSettings()), keyed by provider and
 * credential.</li>
 * <li>8: the tap-tempo target: a tapped tempo goes to the seek bar (first), bound to its model
 * (second).</li>
 * <li>6: the checked state of a category lock (first: the panel, second: the category).</li>
 * <li>0: after the scale dialog of the scale favourites (first: the screen, second: the selector)
 * closed with a choice: the picked type on the current root joins the favourites, selected.</li>
 * <li>others: a pair (first, second) or flag and text (primary, secondary), and the fields the
 * API client glue keeps here (pending results and tasks, the last time, a dialog).</li>
 * </ul>
 */
public final class Tracker implements CheckableModel, OptionCallback {

    /** Wake lock level of a lock that keeps the screen on, bright. */
    public static final int SCREEN_BRIGHT = 10;

    public final int kind;

    /** kind 12: the wake lock tag */
    public String tag;

    public Object first;
    public Object second;
    public Object primary;
    public Object secondary;
    public Object owner;
    public Object instance;
    public Object dialog;
    public Object lastTime;
    public Object pendingResults;
    public Object pendingTasks;
    public boolean flag;

    /** kind 1 */
    public Context context;
    public Settings3 settings;

    /** kind 12: whether the lock is taken at all (a tool may switch it off) */
    public boolean enabled = true;
    /** kind 12: keep the lock while the screen is shown, even when paused */
    public boolean keepOn;
    public boolean active;

    private PowerManager.WakeLock wakeLock;
    private int level;

    public Tracker(int kind, String tag) {
        this.kind = kind;
        this.tag = tag;
    }

    public Tracker(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public Tracker(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public Tracker(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    // ======== kind 0: a scale picked for the favourites ========

    @Override
    public void refresh(int selectedIndex) {
        // The selector's list checks no row (selectedIndex -1); its last pick tells whether a type was picked.
        String picked = second instanceof NumberPreference ? ((NumberPreference) second).selectedChoice : null;
        if (kind == 0 && picked != null && first instanceof ScaleFavoriteActivity) {
            ScaleFavoriteActivity activity = (ScaleFavoriteActivity) first;
            String root = AppModels.getScale().getCurrentScale().getRootName();
            activity.adapter.items.add(TextFormatter.prefix(root, TextFormatter.normalize(picked)));
            activity.adapter.reload();
            activity.selectScale(activity.adapter.items.size() - 1);
        }
    }

    // ======== kind 12: wake lock ========

    /** Keeps the screen on (bright) while the tool runs. */
    public void start(Context context) {
        acquire(context, SCREEN_BRIGHT);
    }

    /** Takes the wake lock at the given level (a PowerManager level, e.g. 1 partial, 6 dim). */
    public void start(Context context, int level) {
        acquire(context, level);
    }

    public void acquire(Context context) {
        acquire(context, SCREEN_BRIGHT);
    }

    public synchronized void acquire(Context context, int level) {
        if (!enabled || context == null) {
            return;
        }
        if (wakeLock != null && wakeLock.isHeld() && this.level == level) {
            return;
        }
        release();
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        wakeLock = powerManager.newWakeLock(level, tag);
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        this.level = level;
        active = true;
    }

    public void track(Context context, int level) {
        acquire(context, level);
    }

    public void prepare(Context context) {
        start(context);
    }

    /** Metronome display mode "dim": the screen stays on, dimmed. */
    public void applyDim(Context context, int level) {
        acquire(context, level);
    }

    /** Metronome display mode "plain": the screen follows the system timeout. */
    public void applyPlain(Context context) {
        release();
    }

    public synchronized void release() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        active = false;
    }

    public void stop() {
        release();
    }

    public void reset() {
        release();
    }

    public void flush() {
        release();
    }

    public synchronized boolean isHeld() {
        return wakeLock != null && wakeLock.isHeld();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            release();
        }
    }

    public void setActive(boolean active) {
        if (!active) {
            release();
        }
        this.active = active;
    }

    // ======== kind 8: tap tempo ========

    /**
     * Hands a tapped tempo (beats per minute) to the seek bar; the seek bar's own listener passes
     * it on to the bound model.
     */
    public void setTempo(int bpm) {
        if (first instanceof SeekBarCC) {
            ((SeekBarCC) first).setProgress(bpm);
        }
    }

    // ======== kind 6: category lock ========

    @Override
    public boolean isChecked() {
        return first instanceof CheckableModel && ((CheckableModel) first).isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        if (first instanceof CheckableModel) {
            ((CheckableModel) first).setChecked(checked);
        }
    }

    // ======== kind 1: credential store ========

    /**
     * The encrypted preference store. None is available in this build, so this gives null and the
     * caller (App.getSecureSettings) falls back to its plain preferences.
     */
    public SharedPreferences getSecurePreferences() {
        return null;
    }

    private static String key(int provider, int credential) {
        return "cred#" + provider + "#" + credential;
    }

    public String getString(int provider, int credential) {
        return settings == null ? "" : settings.getString(key(provider, credential), "");
    }

    public String getValue(int provider, int credential) {
        return getString(provider, credential);
    }

    public void putString(String value, int provider, int credential) {
        if (settings != null) {
            settings.putString(key(provider, credential), value);
            settings.commit();
        }
    }

    public void putValue(String value, int provider, int credential) {
        putString(value, provider, credential);
    }

    public void store(String value, int provider, int credential) {
        putString(value, provider, credential);
    }
}
