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

    public void putLong(final String key, final long value) {
        putString(key, Long.toString(value));
    }

    /**
     * The stored long, or the default when none is stored or it is no number.
     */
    public long getLong(final String key, final long defaultValue) {
        final String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Stores the constant's name; null removes the value.
     */
    public <E extends Enum<E>> void putEnum(final String key, final Class<E> type, final E value) {
        putString(key, value == null ? null : value.name());
    }

    /**
     * The stored constant, or the default when none is stored or the name is unknown.
     */
    public <E extends Enum<E>> E getEnum(final String key, final Class<E> type, final E defaultValue) {
        final String name = getString(key, null);
        if (name == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * Marks the values as changed, so that they are written.
     */
    public void markDirty() {
        markChanged(null);
    }

    /**
     * Tells the listeners that the setting "what" changed to the value.
     */
    public void fireEvent(final int what, final Object value) {
        notifyChanged(what, value);
    }
}
