package unnamed;

/**
 * Single-method supplier of the settings object.
 */
public interface SettingsProvider {
    l30 getSettings();
}
