/*
 * PreferenceBase subclass that only passes a configuration factory to its parent constructor.
 */
package unnamed;

public final class ConfigFactoryWrapper extends PreferenceBase {

    public ConfigFactoryWrapper(ConfigurationFactory configurationFactory) {
        super(configurationFactory);
    }

}
