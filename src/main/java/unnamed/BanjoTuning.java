/*
 * Supplies fixed banjo settings to the FontBase framework: a list of named tunings looked up once
 * when the class loads, a three-element default position array and a set of constant flags and
 * counts. Each override returns a constant and reads no state, so every instance reports the same
 * values. Two of the getters hand out the shared static arrays themselves, while the fret markers
 * are rebuilt on each call.
 */
package unnamed;

/**
 * Delegate for Banjo tuning.
 */
public final class BanjoTuning extends FontBase {

    //region Fields

    /**
     * Tunings for Banjo.
     */
    public static final Tuning[] TUNINGS = {
          Tuning.byName("banjo"),
          Tuning.byName("banjo4Bass"),
          Tuning.byName("banjo4Bluegrass"),
          Tuning.byName("banjo4Cello"),
          Tuning.byName("banjo4Chicago"),
          Tuning.byName("banjo4Irish"),
          Tuning.byName("banjo4Open D"),
          Tuning.byName("banjo4Plectrum"),
          Tuning.byName("banjo4Tenor"),
          Tuning.byName("banjo5Standard"),
          Tuning.byName("banjo5AModal"),
          Tuning.byName("banjo5C"),
          Tuning.byName("banjo5Cello"),
          Tuning.byName("banjo5CumberlandGap"),
          Tuning.byName("banjo5D"),
          Tuning.byName("banjo5DModal"),
          Tuning.byName("banjo5DoubleC"),
          Tuning.byName("banjo5DoubleD"),
          Tuning.byName("banjo5DocBogsD"),
          Tuning.byName("banjo5Guitar"),
          Tuning.byName("banjo5GMinor"),
          Tuning.byName("banjo5GModal"),
          Tuning.byName("banjo5LongNeck"),
          Tuning.byName("banjo5Mumford"),
          Tuning.byName("banjo5OpenA"),
          Tuning.byName("banjo5OpenC"),
          Tuning.byName("banjo5OpenD"),
          Tuning.byName("banjo5OpenG"),
          Tuning.byName("banjo5Sawmill"),
          Tuning.byName("banjo5WillieMoore")};

    /**
     * The default tuning for Banjo.
     */
    public static final int[] DEFAULT_TUNING = new int[] { 105, 25, 24 };

    //endregion

    @Override
    public final int getRowHeight() {
        return 4;
    }

    @Override
    public final String getDefaultTuningName() {
        // Matches the name passed to the first Tuning.byName lookup in TUNINGS.
        return "banjo";
    }

    @Override
    public final boolean isDefaultShowBarChords() {
        return false;
    }

    //region Initialization

    public BanjoTuning(Document c, String sharedCurrentInstrumentResId, String gitBranchPrefix) {
        // Passes all three arguments unchanged to FontBase; no banjo-specific state is set here.
        super(c, sharedCurrentInstrumentResId, gitBranchPrefix);
    }

    //endregion

    //region Utilities

    @Override
    public final int getStringLimit() {
        return 4;
    }

    @Override
    public final int[] getFretPositions() {
        // Returns the shared static array, not a copy, so writing into the result changes
        // DEFAULT_TUNING for every caller and every instance.
        return DEFAULT_TUNING;
    }

    @Override
    public final int getDefaultInstrument() {
        return 25;
    }

    //endregion

    //region Properties

    @Override
    public final boolean isDefaultShowMutedChords() {
        return false;
    }

    @Override
    public final boolean isDefaultFretsRight() {
        return false;
    }

    @Override
    public final int getDefaultStringCount() {
        return 19;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        // Returns the shared static array itself, so replacing an element changes the tunings seen
        // by all instances.
        return TUNINGS;
    }

    /**
     * The dots displayed on the fretboard.
     *
     * @return The fret board dot numbers as strings.
     */
    @Override
    public final String[] getDefaultFretMarkers() {
        // Builds a new array on each call, so a caller may change the result without affecting
        // later calls.
        return new String[] { "3", "5", "7", "10", "12", "15", "17", "19", "22" };
    }

    //endregion

}
