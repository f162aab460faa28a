package unnamed;

/**
 * A store of values under string keys: booleans, longs and strings are written and booleans and
 * strings read back, each read with the value to use when the key holds none.
 */
public interface PreferenceStore2 {

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    void putBoolean(String key, boolean value);

    void putLong(String key, long value);

    void putString(String key, String value);
}
