package unnamed;

/**
 * Base of the settings groups kept in the preferences ({@link SettingsBase}) under a name prefix,
 * e.g. the app settings ({@link SettingsStore}) and the settings of each tool. Saving writes the
 * values and tells the listeners what changed.
 */
public abstract class PreferenceBase2 extends SettingsBase {

    /**
     * The prefix of this group's keys.
     */
    public final String prefix;

    public PreferenceBase2(final String name, final Object context) {
        super(name, context);
        this.prefix = name;
    }

    /**
     * The key of a setting in the group with the given prefix.
     */
    public static String prefixedKey(final String prefix, final String key) {
        return buildKey(prefix, key);
    }

    /**
     * Writes the values and tells the listeners about the change, null for any change.
     */
    public void save(final Object change) {
        persist(change);
    }
}
