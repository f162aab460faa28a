/*
 * Instrument definition built on FontBase that returns fixed defaults: an instrument number, the
 * "guitalele" tuning name with two preset tunings, counts and sizes, and flags that turn on muted
 * chords, bar chords and frets on the right.
 */
package unnamed;

public final class GuitaleInstrument extends FontBase {
    /**
     * getFretPositions returns this static array itself, so any change a caller makes is seen by
     * every instance.
     */
    public static final int[] midiNotes = {24, 25, 27, 26, 28, 29, 30, 105, 0, 1, 2, 19, 20, 18};
    /**
     * Both presets are looked up by name once, when the class loads; their order here is the order
     * of the presets.
     */
    public static final Tuning[] presets = {Tuning.byName("guitalele"), Tuning.byName("guitalele2")};

    @Override
    public final int getDefaultInstrument() {
        return 24;
    }

    @Override
    public final String getDefaultTuningName() {
        return "guitalele";
    }

    @Override
    public final int getDefaultStringCount() {
        return 12;
    }

    @Override
    public final int[] getFretPositions() {
        return midiNotes;
    }

    @Override
    public final int getMinFretCount() {
        return 6;
    }

    @Override
    public final int getRowHeight() {
        return 6;
    }

    @Override
    public final int getStringLimit() {
        return 6;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        return presets;
    }

    @Override
    public final boolean isDefaultShowMutedChords() {
        return true;
    }

    @Override
    public final boolean isDefaultFretsRight() {
        return true;
    }

    public GuitaleInstrument(Document document, String str, String str2) {
        super(document, str, str2);
    }

    @Override
    public final boolean isDefaultShowBarChords() {
        return true;
    }
}
