/*
 * Pairs a SharedPreferences instance with a set of keys; getClass() on the preferences makes a
 * null argument throw NullPointerException.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class PreferenceSnapshot {
    public final SharedPreferences prefs;

    public final Set keys;

    public PreferenceSnapshot(SharedPreferences sharedPreferencesentry, Set set) {
        sharedPreferencesentry.getClass();
        this.prefs = sharedPreferencesentry;
        this.keys = set;
    }
}
