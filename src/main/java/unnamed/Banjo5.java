/*
 * Supplies a FontBase with the fixed settings of a five-string banjo: a limit of five strings, a
 * tuning list built by name lookups, fret positions taken from BanjoTuning, and default values for
 * the tuning name, instrument and string count. Each getter returns a constant or a static array.
 */
package unnamed;

/**
 * The five-string banjo with its tunings; it offers the banjo's sounds (BanjoTuning.DEFAULT_TUNING).
 */
public final class Banjo5 extends FontBase {

    /**
     * Built once when the class loads, so each Tuning.byName lookup runs only then, and the first
     * entry is the one getDefaultTuningName names.
     */
    public static final Tuning[] TUNINGS = {
        Tuning.byName("banjo5Standard"), Tuning.byName("banjo5AModal"), Tuning.byName("banjo5Baritone"),
        Tuning.byName("banjo5C"), Tuning.byName("banjo5Cello"), Tuning.byName("banjo5CumberlandGap"),
        Tuning.byName("banjo5D"), Tuning.byName("banjo5DModal"), Tuning.byName("banjo5DocBogsD"),
        Tuning.byName("banjo5DoubleC"), Tuning.byName("banjo5DoubleD"), Tuning.byName("banjo5GMinor"),
        Tuning.byName("banjo5GModal"), Tuning.byName("banjo5Guitar"), Tuning.byName("banjo5LongNeck"),
        Tuning.byName("banjo5MinstrelBriggs"), Tuning.byName("banjo5MinstrelCommon"), Tuning.byName("banjo5Mumford"),
        Tuning.byName("banjo5OpenA"), Tuning.byName("banjo5OpenC"), Tuning.byName("banjo5OpenD"),
        Tuning.byName("banjo5OpenG"), Tuning.byName("banjo5Sawmill"), Tuning.byName("banjo5WillieMoore")};

    public Banjo5(Document document, String key, String suffix) {
        super(document, key, suffix);
    }

    @Override
    public final int getStringLimit() {
        return 5;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        // Returns the shared static array itself, so a change a caller makes shows for every
        // Banjo5.
        return TUNINGS;
    }

    @Override
    public final int[] getFretPositions() {
        return BanjoTuning.DEFAULT_TUNING;
    }

    @Override
    public final String getDefaultTuningName() {
        // Matches the name of the first lookup in TUNINGS.
        return "banjo5Standard";
    }

    @Override
    public final int getDefaultInstrument() {
        return 105;
    }

    @Override
    public final int getDefaultStringCount() {
        return 19;
    }
}
