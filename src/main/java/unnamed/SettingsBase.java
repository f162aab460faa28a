package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of a group of settings kept in the app's shared preferences under keys that start with
 * the group's prefix. A subclass reads its fields in its load hook, writes them in its save hook
 * and sets its defaults in its defaults hook; the hooks go by several names in the subclasses, so
 * each name here hands on to the next one until a subclass overrides it; reset goes back to the top
 * first, so a call by any name reaches it.
 * Without shared preferences (before the app has set {@link #preferences}) the values are kept in
 * memory.
 */
public abstract class SettingsBase {

    /** Called when settings change; notified with the settings and the change. */
    public interface Listener {
        void onSettingsChanged(SettingsBase settings, Object change);
    }

    /** the app's shared preferences, set at start-up */
    public static SharedPreferences preferences;

    /** values while no shared preferences are set */
    public static final Map<String, Object> memory = new HashMap<>();

    /** the key prefix of this group */
    public final String name;
    public final Object context;

    /** set while the load hook runs: writes are skipped then */
    public boolean loading;
    /** set while restoring a saved state */
    public boolean restoring;
    /** set to skip persisting on changes */
    public boolean suppressSave;

    private SharedPreferences.Editor editor;
    private final ArrayList<Object> listeners = new ArrayList<>();

    public SettingsBase(final String name, final Object context) {
        this.name = name;
        this.context = context;
    }

    // ---------------------------------------------------------------- keys

    /** the key of a setting of the given group */
    public static String prefixedKey(final SettingsBase settings, final String key) {
        return buildKey(settings == null ? null : settings.name, key);
    }

    public static String buildKey(final String prefix, final String key) {
        return prefix == null || prefix.isEmpty() ? key : prefix + "_" + key;
    }

    private String key(final String key) {
        return buildKey(name, key);
    }

    // ---------------------------------------------------------------- life cycle

    /** sets the defaults, then reads the stored values over them */
    public void init() {
        setDefaults();
        load();
    }

    public void initialize() {
        init();
    }

    public void initDefaults() {
        setDefaults();
    }

    public void reload() {
        load();
    }

    /** writes the values and tells the listeners */
    public void persist(final Object change) {
        if (loading || suppressSave) {
            return;
        }
        save();
        commit();
        notifyListeners(change);
    }

    public void persist() {
        persist(null);
    }

    public void notifyChanged(final Object change) {
        persist(change);
    }

    public void notifyChanged() {
        persist(null);
    }

    /** writes the values, tells the listeners and posts the setting event "what" to the screens */
    public void notifyChanged(final int what, final Object value) {
        persist(value);
        post(what, value);
    }

    public void notifyUpdated(final Object change) {
        persist(change);
    }

    public void apply(final Object change) {
        persist(change);
    }

    public void saveChanges(final Object change) {
        persist(change);
    }

    public void markChanged(final Object change) {
        persist(change);
    }

    public void save(final Object change) {
        persist(change);
    }

    public void fireChanged() {
        persist(null);
    }

    public void refresh(final Object change) {
        notifyListeners(change);
    }

    public void notifyValueChanged(final int what, final int value) {
        notifyChanged(what, Integer.valueOf(value));
    }

    /** hook after a value was read; the argument names what was read */
    public void afterRead(final Object what) {
    }

    public void addListener(final Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(final Object listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(final Object change) {
        for (final Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof Listener) {
                ((Listener) listener).onSettingsChanged(this, change);
            }
        }
    }

    public void notifyListeners() {
        notifyListeners(null);
    }

    public void notifyListeners(final int what, final Object value) {
        notifyListeners(value);
        post(what, value);
    }

    /** posts the setting event to the screens that subscribe to it; none while the values are read */
    private void post(final int what, final Object value) {
        if (!loading) {
            ThemeUtil.post(new TaggedValue(what, value));
        }
    }

    // ---------------------------------------------------------------- hooks: read

    public void load() {
        final boolean wasLoading = loading;
        loading = true;
        try {
            readSettings();
        } finally {
            loading = wasLoading;
        }
    }

    public void readSettings() {
        loadSettings();
    }

    public void loadSettings() {
        loadFromPrefs();
    }

    public void loadFromPrefs() {
        loadValue();
    }

    public void loadValue() {
        loading();
    }

    public void loading() {
        loadState();
    }

    public void loadState() {
        restoreState();
    }

    public void restoreState() {
    }

    // ---------------------------------------------------------------- hooks: write

    public void save() {
        writeSettings();
    }

    public void writeSettings() {
        saveSettings();
    }

    public void saveSettings() {
        saveToPrefs();
    }

    public void saveToPrefs() {
        storeSettings();
    }

    public void storeSettings() {
        saveState();
    }

    public void saveState() {
    }

    // ---------------------------------------------------------------- hooks: defaults

    public void setDefaults() {
        resetDefaults();
    }

    public void resetDefaults() {
        reset();
    }

    /** set while reset runs the hook from its top: the way down goes on from reset to resetValue */
    private boolean resetting;

    /** runs the hook from its top (setDefaults), so the subclass's defaults run whichever name it overrides */
    public void reset() {
        if (resetting) {
            resetValue();
            return;
        }
        resetting = true;
        try {
            setDefaults();
        } finally {
            resetting = false;
        }
    }

    public void resetValue() {
        clearItems();
    }

    public void clearItems() {
    }

    // ---------------------------------------------------------------- editing

    /** starts a run of writes; commit ends it */
    public void startEdit() {
        if (editor == null && preferences != null) {
            editor = preferences.edit();
        }
    }

    public void beginEdit() {
        startEdit();
    }

    public void beginWrite() {
        startEdit();
    }

    public void startRead() {
    }

    public void beginLoad() {
        startRead();
    }

    public void commit() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    private void write(final String key, final Object value) {
        if (preferences == null) {
            if (value == null) {
                memory.remove(key);
            } else {
                memory.put(key, value);
            }
            return;
        }
        final boolean single = editor == null;
        startEdit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        if (single) {
            commit();
        }
    }

    private Object read(final String key) {
        if (preferences == null) {
            return memory.get(key);
        }
        return preferences.getAll().get(key);
    }

    // ---------------------------------------------------------------- values

    public void putBoolean(final String key, final boolean value) {
        write(key(key), Boolean.valueOf(value));
    }

    public void setBoolean(final String key, final boolean value) {
        putBoolean(key, value);
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        final Object value = read(key(key));
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public boolean readBoolean(final String key, final boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public void putString(final String key, final String value) {
        write(key(key), value);
    }

    public String getString(final String key, final String defaultValue) {
        final Object value = read(key(key));
        return value instanceof String ? (String) value : defaultValue;
    }

    public String findString(final String key, final String defaultValue) {
        return getString(key, defaultValue);
    }

    /** note the order: value first, then key */
    public void putInt(final int value, final String key) {
        write(key(key), Integer.valueOf(value));
    }

    public void put(final int value, final String key) {
        putInt(value, key);
    }

    /** note the order: default first, then key */
    public int getInt(final int defaultValue, final String key) {
        final Object value = read(key(key));
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public int readInt(final int defaultValue, final String key) {
        return getInt(defaultValue, key);
    }

    public void putFloat(final String key, final float value) {
        write(key(key), Float.valueOf(value));
    }

    public float getFloat(final String key, final float defaultValue) {
        final Object value = read(key(key));
        return value instanceof Float ? (Float) value : defaultValue;
    }
}
