package unnamed;

/**
 * Adds commit and the typed values to PreferenceStore2, and implementations decide what it
 * persists.
 */
public interface Document extends PreferenceStore2 {
    void commit();

    int getInt(int defaultValue, String key);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    void putInt(int value, String key);

    void putFloat(String key, float value);
}
