/*
 * Supplies fixed settings for a six-string bass font, with every getter returning a constant. The
 * two arrays are built once in the static initializer and handed out as the same instances on each
 * call, so a caller that writes into them changes the shared tables. The constructor only passes
 * its arguments on to FontBase.
 */
package unnamed;

public final class Bass6Tuning extends FontBase {

    public static final int[] midiNotes;
    public static final Tuning[] tuningNames;

    @Override
    public final int[] getFretPositions() {
        return midiNotes;
    }

    @Override
    public final boolean isDefaultTabLabels() {
        return false;
    }

    @Override
    public final boolean isDefaultShowBarChords() {
        return false;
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
    public final int getStringLimit() {
        return 6;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        return tuningNames;
    }

    @Override
    public final int getRowHeight() {
        return 6;
    }

    @Override
    public final int getGap() {
        return 6;
    }

    @Override
    public final String getDefaultTuningName() {
        return "bassStandard6";
    }

    public Bass6Tuning(Document appContext, String fontFile, String fontName) {
        super(appContext, fontFile, fontName);
    }

    static {
        // Fourteen entries, returned as they are by getFretPositions().
        midiNotes = (new int[] {
            32, 33, 34, 35, 36, 37, 38, 39, 0, 1,
            2, 19, 20, 18
        });
        // Looks up three tunings by name; the first name is the same one getDefaultTuningName()
        // returns.
        tuningNames = (new Tuning[] {
            Tuning.byName("bassStandard6"), Tuning.byName("bass6BFlat"), Tuning.byName("bass6Guitarr\u00f3n")
        });
    }
}
