/*
 * Fixes the FontBase defaults for oud notation to constant values. These are fifteen tunings
 * looked up by name, an eighteen-entry position table, default instrument 104, twelve default
 * strings, a string limit of six, at least five frets, row height seven, and three display flags
 * set to true. Both static arrays are returned directly, so writing into them changes them for
 * every instance.
 */
package unnamed;

public final class OudNotationStyle extends FontBase {

    /**
     * predefined tunings for that font
     */
    public static final Tuning[] fontNames = new Tuning[]{
        Tuning.byName("oud"), Tuning.byName("oud5"), Tuning.byName("oud5Syria"), Tuning.byName("oud7"), Tuning.byName("oudAltArabic"),
        Tuning.byName("oudAlternateBass"), Tuning.byName("oudArmenian"), Tuning.byName("oudArmenian_2"), Tuning.byName("oudCommon"),
        Tuning.byName("oudGreek"), Tuning.byName("oudOld"), Tuning.byName("oudTurkish"), Tuning.byName("oudTurkish_2"),
        Tuning.byName("oudTurkishClassical1"), Tuning.byName("oudTurkishClassical2")
    };

    /**
     * Returned as is by getFretPositions.
     */
    public static final int[] indices = new int[]{
        42, 1052, 15, 43, 110, 24, 25, 104, 50, 51, 41, 40, 0, 1, 2, 19, 20, 18
    };

    public OudNotationStyle(Document ctx, String name, String filename) {
        super(ctx, name, filename);
    }

    @Override
    public final int getDefaultInstrument() {
        return 104;
    }

    @Override
    public final int getDefaultStringCount() {
        return 12;
    }

    @Override
    public final int[] getFretPositions() {
        return indices;
    }

    @Override
    public final int getMinFretCount() {
        return 5;
    }

    @Override
    public final int getRowHeight() {
        return 7;
    }

    @Override
    public final boolean isDefaultFretsRight() {
        return true;
    }

    @Override
    public final boolean isDefaultShowMutedChords() {
        return true;
    }

    @Override
    public final boolean isDefaultShowBarChords() {
        return true;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        return fontNames;
    }

    @Override
    public final String getDefaultTuningName() {
        // Matches the name of the first entry in fontNames.
        return "oud";
    }

    @Override
    public final int getStringLimit() {
        return 6;
    }
}
