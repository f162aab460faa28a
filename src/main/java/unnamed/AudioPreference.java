package unnamed;

import java.util.List;

/**
 * Kind 0 stores a list of sample rates, the current rate and a quality; other kinds store one
 * encoded string under "smf".
 */
public final class AudioPreference extends SettingsBase {
    public final int kind;
    public int qualityIndex;
    public Object rawValue;
    public Object cachedValue;

    public AudioPreference(final String pref, final AppContext ctx, int kind) {
        super(pref, ctx);
        this.kind = kind;
    }

    @Override
    public final void saveSettings() {
        if (kind != 0) {
            // Saves are ignored while loadValue runs, so half-loaded values are not written.
            if (this.loading) return;
            this.beginSave();
            this.putString("smf", (String) this.rawValue);
        } else {
            if (this.loading) return;
            this.beginSave();
            String result = "";
            for (final Object v : this.getRateList()) {
                // Every rate gets a trailing ';', e.g. [44000, 48000] becomes "44000;48000;".
                result = (new StringBuilder()).append(result).append((Integer) v).append(";").toString();
            }

            this.putString("tgf", result);
            this.putInt(this.getSampleRate(), "tgfy");
            // A quality index of 0 means unset and is stored as 1.
            if (this.qualityIndex == 0) {
                this.qualityIndex = 1;
            }

            this.putInt(StringFormat2.qualityValue(this.qualityIndex), "tgst");
        }
        this.commit();
    }

    public List getRateList() {
        // Never returns an empty list; for kind 0, cachedValue must already be a List.
        if (((List) this.cachedValue).isEmpty()) {
            ((List) this.cachedValue).add(this.getSampleRate());
        }

        return (List) this.cachedValue;
    }

    public Integer getSampleRate() {
        // An unset rate defaults to 44000.
        if ((Integer) this.rawValue == null) {
            this.rawValue = 44000;
        }

        return (Integer) this.rawValue;
    }

    /**
     * Decodes lazily and returns a copy, so callers cannot change the cached recording.
     */
    public MidiRecording getParsedValue() {
        if ((MidiRecording) this.cachedValue == null) {
            this.cachedValue = ArrayUtils.decodeMidi((String) this.rawValue);
        }

        return ((MidiRecording) this.cachedValue).copy();
    }

    public void setParsedValue(MidiRecording value) {
        this.cachedValue = value != null ? value.copy() : null;
        // A recording with no notes is stored as null.
        if (value != null && !value.hasNoNotes()) {
            this.rawValue = Codec.encode(Charsets.encode(value));
        } else {
            this.rawValue = null;
        }

        this.notifyChanged((String) null);
    }

    public void setQualityFromValue(int key) {
        int[] options = StringFormat2.qualityOptions(4);
        int chosen = 0;

        // Maps the stored value back to its option; no match leaves 0, which becomes 1.
        for (int option : options) {
            if (StringFormat2.qualityValue(option) == key) {
                chosen = option;
                break;
            }
        }

        this.qualityIndex = chosen;
        if (this.qualityIndex == 0) {
            this.qualityIndex = 1;
        }

    }

    @Override
    public final void resetValue() {
        if (kind != 0) {
            rawValue = null;
            cachedValue = null;
        } else {
            rawValue = 44000;
            ((List) cachedValue).clear();
            ((List) cachedValue).add((Integer) rawValue);
        }
    }

    @Override
    public final void loadValue() {
        if (kind != 0) {
            this.loading = true;
            this.beginLoad();
            this.rawValue = this.getString("smf", (String) null);
            this.cachedValue = null;
            this.loading = false;
        } else {
            this.loading = true;
            this.beginLoad();
            final List rates = this.getRateList();
            rates.clear();
            for (final String part : StringUtils.splitByChar(this.getString("tgf", ""), ';')) {
                // Empty and non-positive parts are skipped, e.g. "8000;;-5;22050;" gives [8000,
                // 22050]; a non-numeric part throws NumberFormatException.
                if (StringUtils.isNotEmpty(part) && Integer.parseInt(part) > 0) {
                    rates.add(Integer.valueOf(Integer.parseInt(part)));
                }
            }

            this.cachedValue = rates;
            this.notifyChanged((String) null);
            // The stored rate is read with the current rate as the default.
            this.rawValue = this.getInt(this.getSampleRate(), "tgfy");
            if (this.qualityIndex == 0) {
                this.qualityIndex = 1;
            }

            this.setQualityFromValue(this.getInt(StringFormat2.qualityValue(this.qualityIndex), "tgst"));
            this.loading = false;
        }
    }
}
