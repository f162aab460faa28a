package unnamed;

/**
 * Utility class to hold the {@link ProductGroup} and the corresponding key
 */
public final class ConfigEntry {
    public final ProductGroup config;
    public final String key;

    public ConfigEntry(TaggedHolder taggedHolder) {
        config = (ProductGroup) taggedHolder.primary;
        key = (String) taggedHolder.secondary;
    }
}
