package unnamed;

import java.util.List;

/**
 * Kind 0 stores a list of sample rates, the current rate and a quality; other kinds store one
 * encoded string under "smf". Both keep the name of the store item they were loaded from.
 */
public final class NoteSettings extends PrefixedSettings {
    public final int kind;
    public int waveform;
    public Object value;
    public Object events;
    /** the name of the store item the values came from; null for a new one */
    public String itemName;
    /** raised each time the values are replaced by another item's */
    public int changeCount;

    public NoteSettings(final String pref, final Object ctx, int kind) {
        super(pref, ctx);
        this.kind = kind;
    }

    @Override
    public final void saveSettings() {
        if (kind != 0) {
            // Saves are ignored while loadValue runs, so half-loaded values are not written.
            if (this.loading) return;
            this.beginEdit();
            this.putString("smf", (String) this.value);
        } else {
            if (this.loading) return;
            this.beginEdit();
            String result = "";
            for (final Object v : this.getFrequencies()) {
                // Every rate gets a trailing ';', e.g. [44000, 48000] becomes "44000;48000;".
                result = (new StringBuilder()).append(result).append((Integer) v).append(";").toString();
            }

            this.putString("tgf", result);
            this.putInt(this.getSampleRate(), "tgfy");
            // A quality index of 0 means unset and is stored as 1.
            if (this.waveform == 0) {
                this.waveform = 1;
            }

            this.putInt(StringFormat2.qualityValue(this.waveform), "tgst");
        }
        this.putString("itemName", this.itemName);
        this.commit();
    }

    public List getFrequencies() {
        // Never returns an empty list; for kind 0, events must already be a List.
        if (((List) this.events).isEmpty()) {
            ((List) this.events).add(this.getSampleRate());
        }

        return (List) this.events;
    }

    public Integer getSampleRate() {
        // An unset rate defaults to 44000.
        if ((Integer) this.value == null) {
            this.value = 44000;
        }

        return (Integer) this.value;
    }

    /**
     * Decodes lazily and returns a copy, so callers cannot change the cached recording.
     */
    public MidiRecording getCurrentRecording() {
        if ((MidiRecording) this.events == null) {
            // Nothing stored (an empty recording is stored as null) reads as an empty recording.
            MidiRecording stored = Charsets.decodeSequence(AsciiCodec.decode((String) this.value));
            this.events = stored != null ? stored : new MidiRecording();
        }

        return ((MidiRecording) this.events).copy();
    }

    public void setCurrentRecording(MidiRecording value) {
        this.events = value != null ? value.copy() : null;
        // A recording with no notes is stored as null.
        if (value != null && !value.hasNoNotes()) {
            this.value = AsciiCodec.encode(Charsets.encodeSequence(value));
        } else {
            this.value = null;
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

        this.waveform = chosen;
        if (this.waveform == 0) {
            this.waveform = 1;
        }

    }

    @Override
    public final void resetValue() {
        itemName = null;
        if (kind != 0) {
            value = null;
            events = null;
        } else {
            value = 44000;
            ((List) events).clear();
            ((List) events).add((Integer) value);
        }
    }

    @Override
    public final void loadValue() {
        this.itemName = this.getString("itemName", null);
        if (kind != 0) {
            this.loading = true;
            this.beginLoad();
            this.value = this.getString("smf", (String) null);
            this.events = null;
            this.loading = false;
        } else {
            this.loading = true;
            this.beginLoad();
            final List rates = this.getFrequencies();
            rates.clear();
            for (final String part : StringUtils.splitByChar(this.getString("tgf", ""), ';')) {
                // Empty and non-positive parts are skipped, e.g. "8000;;-5;22050;" gives [8000,
                // 22050]; a non-numeric part throws NumberFormatException.
                if (StringUtils.isNotEmpty(part) && Integer.parseInt(part) > 0) {
                    rates.add(Integer.valueOf(Integer.parseInt(part)));
                }
            }

            this.events = rates;
            this.notifyChanged((String) null);
            // The stored rate is read with the current rate as the default.
            this.value = this.getInt(this.getSampleRate(), "tgfy");
            if (this.waveform == 0) {
                this.waveform = 1;
            }

            this.setQualityFromValue(this.getInt(StringFormat2.qualityValue(this.waveform), "tgst"));
            this.loading = false;
        }
    }
}
