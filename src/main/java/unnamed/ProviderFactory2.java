/*
 * Lookup contract that returns a ResourceHolder by key type with options, by class with options,
 * or by class alone.
 */
package unnamed;

public interface ProviderFactory2 {
    public ResourceHolder forKeyType(ValueType keyType, LinkedSettingsMap options);

    public ResourceHolder forClassWithOptions(Class<?> type, LinkedSettingsMap options);

    public ResourceHolder forClass(Class<?> type);

}
