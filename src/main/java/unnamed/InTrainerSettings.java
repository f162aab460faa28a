/*
 * Keeps trainer settings for an input side and an output side, plus four auto switches. Each side
 * has a fret range, a name, a tuning and a played flag, all stored under keys with the InTr_
 * prefix. load reads every value with the current field as its default and notifies after most of
 * them. save writes everything back in one commit. A name or tuning left null is filled from
 * AppContext on first read, so reset only clears them.
 */
package unnamed;

public final class InTrainerSettings extends PrefixedSettings {

    public boolean autoSelect;

    public boolean autoInvert;

    public boolean autoIncrement;

    public boolean autoRepeat;

    public boolean inputPlayed;

    public int inputFirstFret;

    public int inputLastFret;

    public String inputName;

    public Tuning inputTuning;

    public boolean outputPlayed;

    public int outputFirstFret;

    public int outputLastFret;

    public String outputName;

    public Tuning outputTuning;

    @Override
    public final void save() {
        // Skipped while load runs, so nothing is written back from a half-loaded state.
        if (this.loading) {
            return;
        }
        putBoolean("InTr_asl", this.autoSelect);
        putBoolean("InTr_ainv", this.autoInvert);
        putBoolean("InTr_ainc", this.autoIncrement);
        putBoolean("InTr_artls", this.autoRepeat);
        // putInt takes the value first and the key second.
        putInt(this.inputFirstFret, "InTr_i_frb");
        putInt(this.inputLastFret, "InTr_i_fre");
        // The getters fill a cleared name or tuning from AppContext before it is stored.
        putString("InTr_i_i", getInputName());
        putBoolean("InTr_i_p", this.inputPlayed);
        putString("InTr_i_t", getInputTuning().toSerialized());
        putInt(this.outputFirstFret, "InTr_o_frb");
        putInt(this.outputLastFret, "InTr_o_fre");
        putString("InTr_o_i", getOutputName());
        putBoolean("InTr_o_p", this.outputPlayed);
        putString("InTr_o_t", getOutputTuning().toSerialized());
        commit();
    }

    /**
     * Lazily falls back to the current instrument's key and caches it in the field.
     */
    public final String getInputName() {
        if (this.inputName == null) {
            this.inputName = AppContext.get().key;
        }
        return this.inputName;
    }

    public final Tuning getInputTuning() {
        if (this.inputTuning == null) {
            this.inputTuning = AppContext.get().getDefaultTuning();
        }
        return this.inputTuning;
    }

    public final String getOutputName() {
        if (this.outputName == null) {
            this.outputName = AppContext.get().key;
        }
        return this.outputName;
    }

    public final Tuning getOutputTuning() {
        if (this.outputTuning == null) {
            this.outputTuning = AppContext.get().getDefaultTuning();
        }
        return this.outputTuning;
    }

    @Override
    public final void reset() {
        // Frets default to the range 1 to 7. Names and tunings are cleared so the getters refill
        // them from AppContext.
        this.autoSelect = true;
        this.autoInvert = false;
        this.autoIncrement = false;
        this.autoRepeat = false;
        this.inputPlayed = true;
        this.inputFirstFret = 1;
        this.inputLastFret = 7;
        this.inputName = null;
        this.inputTuning = null;
        this.outputPlayed = false;
        this.outputFirstFret = 1;
        this.outputLastFret = 7;
        this.outputName = null;
        this.outputTuning = null;
    }

    @Override
    public final void load() {
        // The flag stays set until the last value is read, which keeps save from running midway.
        this.loading = true;
        this.autoSelect = getBoolean("InTr_asl", this.autoSelect);
        notifyChanged(null);
        this.autoInvert = getBoolean("InTr_ainv", this.autoInvert);
        notifyChanged(null);
        this.autoIncrement = getBoolean("InTr_ainc", this.autoIncrement);
        notifyChanged(null);
        this.autoRepeat = getBoolean("InTr_artls", this.autoRepeat);
        notifyChanged(null);
        int inputFirst = getInt(this.inputFirstFret, "InTr_i_frb");
        // Stored frets are clamped: negative values become 1 and values over 12 become 12, while 0
        // passes unchanged. Example: -3 reads as 1 and 15 as 12.
        if (inputFirst < 0) {
            inputFirst = 1;
        } else if (inputFirst > 12) {
            inputFirst = 12;
        }
        this.inputFirstFret = inputFirst;
        notifyChanged(null);
        int inputLast = getInt(this.inputLastFret, "InTr_i_fre");
        if (inputLast < 0) {
            inputLast = 1;
        } else if (inputLast > 12) {
            inputLast = 12;
        }
        this.inputLastFret = inputLast;
        notifyChanged(null);
        // The current name, or its AppContext default, is the fallback. A notification is sent
        // only when the stored name differs.
        String storedInputName = getString("InTr_i_i", getInputName());
        if (StringUtils.notEquals(this.inputName, storedInputName)) {
            this.inputName = storedInputName;
            notifyChanged(null);
        }
        this.inputPlayed = getBoolean("InTr_i_p", this.inputPlayed);
        notifyChanged(null);
        // A tuning is parsed only from a non-blank stored string, and sends no notification.
        // Otherwise the field keeps its value.
        String storedInputTuning = getString("InTr_i_t", null);
        if (StringUtils.isNotBlank(storedInputTuning)) {
            this.inputTuning = Tuning.parse(storedInputTuning);
        }
        int outputFirst = getInt(this.outputFirstFret, "InTr_o_frb");
        if (outputFirst < 0) {
            outputFirst = 1;
        } else if (outputFirst > 12) {
            outputFirst = 12;
        }
        this.outputFirstFret = outputFirst;
        notifyChanged(null);
        int outputLast = getInt(this.outputLastFret, "InTr_o_fre");
        if (outputLast < 0) {
            outputLast = 1;
        } else if (outputLast > 12) {
            outputLast = 12;
        }
        this.outputLastFret = outputLast;
        notifyChanged(null);
        String storedOutputName = getString("InTr_o_i", getOutputName());
        if (StringUtils.notEquals(this.outputName, storedOutputName)) {
            this.outputName = storedOutputName;
            notifyChanged(null);
        }
        this.outputPlayed = getBoolean("InTr_o_p", this.outputPlayed);
        notifyChanged(null);
        String storedOutputTuning = getString("InTr_o_t", null);
        if (StringUtils.isNotBlank(storedOutputTuning)) {
            this.outputTuning = Tuning.parse(storedOutputTuning);
        }
        this.loading = false;
    }

    public InTrainerSettings(String name, Document document) {
        super(name, document);
    }
}
