/*
 * Preference row that only hands its settings fragment to the base class.
 */
package unnamed;

public final class DetailItem extends PreferenceBase {

    public DetailItem (SettingsFragment settingsFragment ) {
        super(settingsFragment);
    }
}
