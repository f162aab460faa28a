/*
 * Two integer thresholds stored under TrRBNO and TrRTNO, both defaulting to 12. Reads use each
 * field's current value as fallback and set loading so that writeSettings saves nothing until the
 * read completes.
 */
package unnamed;

public final class ThresholdPreferences extends SettingsBase {
    public int rtnoThreshold;
    public int rbnoThreshold;

    @Override
    public void writeSettings() {
        if (this.loading) {
            return;
        }

        // putInt takes the value before the key.
        this.putInt(rbnoThreshold, "TrRBNO");
        this.putInt(rtnoThreshold, "TrRTNO");
        this.commit();
    }


    @Override
    public void setDefaults() {
        rtnoThreshold = 12;
        rbnoThreshold = 12;
    }


    @Override
    public void readSettings() {
        // The loading flag stays set across both reads and is cleared only after the second one.
        this.loading = true;
        this.rbnoThreshold = this.getInt(rbnoThreshold, "TrRBNO");
        this.afterRead(null);
        this.rtnoThreshold = this.getInt(rtnoThreshold, "TrRTNO");
        this.afterRead(null);
        this.loading = false;
    }

    public ThresholdPreferences(String spPrefix, AppContext appContext) {
        super(spPrefix, appContext);
    }
}
