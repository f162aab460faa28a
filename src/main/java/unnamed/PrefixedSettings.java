package unnamed;

/**
 * Base of the settings groups kept in the preferences ({@link SettingsBase}) under a name prefix,
 * e.g. the app settings ({@link SettingsStore}) and the settings of each tool. Saving writes the
 * values and tells the listeners what changed.
 */
public abstract class PrefixedSettings extends SettingsBase {

    /**
     * The prefix of this group's keys.
     */
    public final String prefix;

    /**
     * While set, the values are read from and written to this document (e.g. a store item)
     * instead of the preferences.
     */
    public Document document;

    /** set once the defaults were applied */
    public boolean initialized;

    /** the name of the store item the values were last loaded from */
    private String storeItemName;

    public PrefixedSettings(final String name, final Object context) {
        super(name, context);
        this.prefix = name;
    }

    /**
     * Sets the defaults once; clear {@link #initialized} to set them again.
     */
    public void applyDefaults() {
        if (!initialized) {
            setDefaults();
            initialized = true;
        }
    }

    public void setStoreItemName(final String storeItemName) {
        this.storeItemName = storeItemName;
    }

    /**
     * Whether the values came from a named store item.
     */
    public boolean isEnabled() {
        return storeItemName != null;
    }

    /**
     * The name of the store item the values came from, null if none.
     */
    public String getName() {
        return storeItemName;
    }

    @Override
    public void commit() {
        if (document != null) {
            document.commit();
        } else {
            super.commit();
        }
    }

    @Override
    public void putBoolean(final String key, final boolean value) {
        if (document != null) {
            document.putBoolean(buildKey(prefix, key), value);
        } else {
            super.putBoolean(key, value);
        }
    }

    @Override
    public boolean getBoolean(final String key, final boolean defaultValue) {
        return document != null ? document.getBoolean(buildKey(prefix, key), defaultValue) : super.getBoolean(key, defaultValue);
    }

    @Override
    public void putString(final String key, final String value) {
        if (document != null) {
            document.putString(buildKey(prefix, key), value);
        } else {
            super.putString(key, value);
        }
    }

    @Override
    public String getString(final String key, final String defaultValue) {
        return document != null ? document.getString(buildKey(prefix, key), defaultValue) : super.getString(key, defaultValue);
    }

    @Override
    public void putInt(final int value, final String key) {
        if (document != null) {
            document.putInt(value, buildKey(prefix, key));
        } else {
            super.putInt(value, key);
        }
    }

    @Override
    public int getInt(final int defaultValue, final String key) {
        return document != null ? document.getInt(defaultValue, buildKey(prefix, key)) : super.getInt(defaultValue, key);
    }

    @Override
    public void putFloat(final String key, final float value) {
        if (document != null) {
            document.putFloat(buildKey(prefix, key), value);
        } else {
            super.putFloat(key, value);
        }
    }

    @Override
    public float getFloat(final String key, final float defaultValue) {
        return document != null ? document.getFloat(buildKey(prefix, key), defaultValue) : super.getFloat(key, defaultValue);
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
        if (document != null) {
            document.putLong(buildKey(prefix, key), value);
            return;
        }
        putString(key, Long.toString(value));
    }

    /**
     * The stored long, or the default when none is stored or it is no number.
     */
    public long getLong(final String key, final long defaultValue) {
        if (document != null) {
            return document.getLong(buildKey(prefix, key), defaultValue);
        }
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
