/*
 * Fixed defaults for a bass instrument configuration: each override returns a constant, and the
 * tuning presets are looked up by name once, when the class loads.
 */
package unnamed;

public final class BassTuning extends FontBase {

    public static final int[] STRING_OFFSETS = {32, 33, 34, 35, 36, 37, 38, 39, 0, 1, 2, 19, 20, 18};

    /**
     * Resolved at class load through Tuning.byName; the first name is also the one
     * getDefaultTuningName returns.
     */
    public static final Tuning[] TUNING_PRESETS = {
            Tuning.byName("bassStandard5"),
            Tuning.byName("bassHighC"),
            Tuning.byName("bassTornado")
    };

    public BassTuning(Document ctx, String prefKey, String accentPref) {
        super(ctx, prefKey, accentPref);
    }

    @Override
    public int[] getFretPositions() {
        // Returns the shared array itself, so a caller that writes into it changes the offsets
        // seen by every instance.
        return STRING_OFFSETS;
    }

    @Override
    public boolean isDefaultShowBarChords() {

        return false;
    }

    @Override
    public int getDefaultInstrument() {

        return 32;
    }

    @Override
    public boolean isDefaultShowMutedChords() {

        return false;
    }

    @Override
    public String getDefaultTuningName() {

        return "bassStandard5";
    }

    @Override
    public Tuning[] getDefaultTunings() {

        return TUNING_PRESETS;
    }

    @Override
    public int getDefaultStringCount() {

        return 22;
    }

    @Override
    public int getRowHeight() {

        return 5;
    }

    @Override
    public int getGap() {

        return 5;
    }

    @Override
    public int getStringLimit() {

        return 5;
    }
}
