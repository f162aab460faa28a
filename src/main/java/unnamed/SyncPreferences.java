/*
 * Loads and stores two related booleans under key names chosen by variant. Variant 0 uses the
 * adRWA keys, and any other variant uses the sync keys. The loading flag is set while values are
 * read, and saveSettings returns early while it is true. Nothing is written back during a load.
 */
package unnamed;

public final class SyncPreferences extends PrefixedSettings {
    public boolean primaryEnabled;
    public boolean secondaryEnabled;
    public final int variant;

    public SyncPreferences(String str, Document document, int i) {
        super(str, document);
        this.variant = i;
    }

    @Override // unnamed.PrefixedSettings
    public final void loadSettings() {
        int i = this.variant;
        if (i == 0) {
            this.loading = true;
            boolean enabled = getBoolean("adRWA", false);
            // This mirrors setPrimaryEnabled: enabling primary forces secondary on and notifies,
            // but only when the value actually changes.
            if (this.primaryEnabled != enabled) {
                this.primaryEnabled = enabled;
                if (enabled) {
                    this.secondaryEnabled = true;
                }
                notifyChanged(null);
            }
            // The stored secondary flag is read after that, so a saved value overrides the forced
            // true; the forced value only matters when no value is stored.
            this.secondaryEnabled = getBoolean("adRWAE", this.secondaryEnabled);
            this.loading = false;
            return;
        }
        this.loading = true;
        // Unlike variant 0, this path notifies after each flag even when neither value changed.
        this.primaryEnabled = getBoolean("sync_bbsy", this.primaryEnabled);
        notifyChanged(null);
        this.secondaryEnabled = getBoolean("sync_uasy", this.secondaryEnabled);
        notifyChanged(null);
        this.loading = false;
    }

    @Override // unnamed.PrefixedSettings
    public final void resetDefaults() {
        // Variant 0 defaults both flags off; every other variant defaults both on.
        int i = this.variant;
        if (i == 0) {
            this.primaryEnabled = false;
            this.secondaryEnabled = false;
        } else {
            this.primaryEnabled = true;
            this.secondaryEnabled = true;
        }
    }

    @Override // unnamed.PrefixedSettings
    public final void saveSettings() {
        int i = this.variant;
        if (i != 0) {
            if (this.loading) {
                return;
            }
            putBoolean("sync_bbsy", this.primaryEnabled);
            putBoolean("sync_uasy", this.secondaryEnabled);
            commit();
            return;
        }
        if (this.loading) {
            return;
        }
        putBoolean("adRWA", false);
        putBoolean("adRWAE", this.secondaryEnabled);
        commit();
    }

    /**
     * Turning primary on also turns secondary on, but turning it off leaves secondary alone. A
     * call with the current value does nothing, so no change is notified.
     */
    public void setPrimaryEnabled(boolean enabled) {
        if (this.primaryEnabled != enabled) {
            this.primaryEnabled = enabled;
            if (enabled) {
                this.secondaryEnabled = true;
            }
            notifyChanged(null);
        }
    }
}
