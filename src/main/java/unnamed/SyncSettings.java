/*
 * Persists the cloud sync type and the nGdaEnabled flag through prefixed settings. loadSettings
 * sets loading, so any saveSettings call made while it runs writes nothing. It then reads the
 * stored ordinal and flag, notifies and clears loading. saveSettings writes both values and
 * commits.
 */
package unnamed;

public final class SyncSettings extends PrefixedSettings {

    public int cloudType;
    public boolean nGdaEnabled;

    public SyncSettings(String name, Document values) {
        super(name, values);
    }

    @Override
    public final void saveSettings() {
        if (!this.loading) {
            if (getSyncType() != 0) {
                putInt(Strings2.ordinal(getSyncType()), "sync_cldNm");
                putBoolean("sync_NGDA", this.nGdaEnabled);
            }

            commit();
        }
    }

    public final int getSyncType() {
        // 0 means unset and is replaced by 1, so the nonzero check in saveSettings always passes.
        if (this.cloudType == 0) {
            this.cloudType = 1;
        }
        return this.cloudType;
    }

    @Override
    public final void resetDefaults() {
        this.cloudType = 1;
        this.nGdaEnabled = false;
    }

    @Override
    public final void loadSettings() {
        this.loading = true;
        int syncType = getInt(-1, "sync_cldNm");
        // -1 marks a missing key; the stored ordinal is mapped back to the value (ordinal + 1).
        if (syncType > -1) {
            this.cloudType = syncType + 1;
        }
        this.nGdaEnabled = getBoolean("sync_NGDA", this.nGdaEnabled);
        notifyChanged(null);
        this.loading = false;
    }
}
