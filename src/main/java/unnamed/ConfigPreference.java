/*
 * Concrete preference that hands its model to PreferenceBase and adds nothing.
 */
package unnamed;

public final class ConfigPreference extends PreferenceBase {

    public ConfigPreference(PreferenceModel m) {
        super(m);
    }
}
