/*
 * Fixed settings for a bass instrument: every override returns a constant, and the tuning list is
 * looked up by name once, when the class loads. getFretPositions and getDefaultTunings return the
 * shared static arrays themselves, so a caller that writes into them changes them for every
 * instance.
 */
package unnamed;

public final class BassInstrument extends FontBase
{
    public static final int[] TUNING_CODES = {32, 33, 34, 35, 36, 37, 38, 39, 0, 1, 2, 19, 20, 18};

    /**
     * Resolved in this order through Tuning.byName during class initialization; the first name
     * equals the one getDefaultTuningName returns.
     */
    public static final Tuning[] BASS_TUNINGS = {Tuning
            .byName("bass"), Tuning
            .byName("bassHalfStepDown"), Tuning
            .byName("bassOneStepDown"), Tuning
            .byName("bassCStandard"), Tuning
            .byName("bassDropB"), Tuning
            .byName("bassDropC"), Tuning
            .byName("bassDropC2"), Tuning
            .byName("bassDropD"), Tuning
            .byName("bassLowD"), Tuning
            .byName("bassStandard5"), Tuning
            .byName("bassHighC"), Tuning
            .byName("bassStandard6"), Tuning
            .byName("bass6BFlat"), Tuning
            .byName("bass6Guitarr\u00f3n"), Tuning
            .byName("bassStandard7"), Tuning
            .byName("bassStandard7low"), Tuning
            .byName("bass7DropG")};

    /**
     * Passes its three arguments on to FontBase unchanged.
     */
    public BassInstrument(Document group, String id, String name) {
        super(group, id, name);
    }

    @Override
    public final int getStringLimit()
    {
        return 4;
    }

    @Override
    public final int getDefaultInstrument() {
        return 32;
    }

    @Override
    public final int getDefaultStringCount() {
        return 22;
    }

    @Override
    public final int getRowHeight() {
        return 7;
    }

    @Override
    public final String getDefaultTuningName() {
        return "bass";
    }

    @Override
    public final int[] getFretPositions() {
        return TUNING_CODES;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        return BASS_TUNINGS;
    }

    @Override
    public final boolean isDefaultShowBarChords() {
        return false;
    }

    @Override
    public final boolean isDefaultShowMutedChords() {
        return false;
    }
}
