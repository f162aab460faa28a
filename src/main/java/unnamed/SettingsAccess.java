package unnamed;

/**
 * The typed values of a settings document besides strings and flags: numbers read with a default
 * and written under a key (the int forms take the value first).
 */
public interface SettingsAccess {

    int getInt(int defaultValue, String key);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    void putInt(int value, String key);

    void putFloat(String key, float value);
}
