/*
 * Supplies fixed defaults for a seven-string bass instrument: a tone table, a tuning list, display
 * flags and sizes, each returned as a constant by an override.
 */
package unnamed;

public final class Bass7StringInstrument extends FontBase {

    public static final int[] DEFAULT_STRING_TONES = {32, 33, 34, 35, 36, 37, 38, 39, 0, 1, 2, 19, 20, 18};
    /**
     * Tunings are looked up by name once, when the class is initialised. The first entry has the
     * same name that getDefaultTuningName returns.
     */
    public static final Tuning[] TUNINGS = {Tuning.byName("bassStandard7"), Tuning.byName("bassStandard7low"), Tuning.byName("bass7DropG")};

    public Bass7StringInstrument(Document context, String instrumentAlias, String instrumentUri) {
        super(context, instrumentAlias, instrumentUri);
    }

    @Override
    public int getDefaultStringCount() {
        return 22;
    }

    @Override
    public int getDefaultInstrument() {
        return 32;
    }

    @Override
    public boolean isDefaultShowBarChords() {
        return false;
    }

    @Override
    public boolean isDefaultShowMutedChords() {
        return false;
    }

    @Override
    public int getStringLimit() {
        return 7;
    }

    @Override
    public String getDefaultTuningName() {
        return "bassStandard7";
    }

    @Override
    public int[] getFretPositions() {
        // Returns the shared static array itself, so a caller that changes it affects every
        // instance.
        return DEFAULT_STRING_TONES;
    }

    @Override
    public int getRowHeight() {
        return 7;
    }

    @Override
    public int getGap() {
        return 7;
    }

    @Override
    public Tuning[] getDefaultTunings() {
        return TUNINGS;
    }
}
