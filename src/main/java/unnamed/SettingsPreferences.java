/*
 * Stores a single boolean, enabled, under the key "sv_fvfv". load sets loading while it reads and
 * notifies listeners, so saveState calls made during loading return without writing. reset only
 * clears the field and does not save.
 */
package unnamed;

public final class SettingsPreferences extends PrefixedSettings {
    public boolean enabled;

    public SettingsPreferences(String s, Document document) {
        super(s, document);
    }

    @Override
    public final void saveState() {
        if (loading) {
            return;
        }
        putBoolean("sv_fvfv", this.enabled);
        commit();
    }

    @Override
    public final void reset() {
        this.enabled = false;
    }

    @Override
    public final void load() {
        loading = true;
        this.enabled = getBoolean("sv_fvfv", this.enabled);
        notifyListeners(null);
        loading = false;
    }
}
