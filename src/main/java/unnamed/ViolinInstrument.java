/*
 * Fixed violin setup for FontBase: each override returns a constant, supplying the default
 * instrument, string counts, fret settings, display flags and the set of tunings.
 */
package unnamed;

public final class ViolinInstrument extends FontBase {
    public static final int[] SCALE_OFFSETS = {110, 41, 40, 0, 1, 2, 19, 20, 18};
    /**
     * Resolved by name once, when the class loads; the first entry matches the default tuning name
     * returned below.
     */
    public static final Tuning[] VARIANTS = {Tuning.byName("violin"), Tuning.byName("violinCalico"), Tuning.byName("violinCajun"), Tuning.byName("violinCross"), Tuning.byName("violinD"), Tuning.byName("violinG"), Tuning.byName("violinGeedad"), Tuning.byName("violinHighbass"), Tuning.byName("violinItalian"), Tuning.byName("violinOpenA"), Tuning.byName("violinOpenD"), Tuning.byName("violinOpenG"), Tuning.byName("violinOldTimeyD"), Tuning.byName("violinSawmill"), Tuning.byName("violinSilverLake"), Tuning.byName("violinTenor"), Tuning.byName("violinTenor2")};

    /**
     * Passes the document and both strings to FontBase unchanged; all violin-specific behaviour
     * comes from the overrides below.
     */
    public ViolinInstrument(Document context, String str, String str2) {
        super(context, str, str2);
    }

    @Override // unnamed.FontBase
    public final int getDefaultInstrument() {
        return 40;
    }

    @Override // unnamed.FontBase
    public final int getDefaultStringCount() {
        return 12;
    }

    @Override // unnamed.FontBase
    public final boolean isDefaultShowBarChords() {
        return true;
    }

    @Override // unnamed.FontBase
    public final boolean isDefaultShowMutedChords() {
        return true;
    }

    @Override // unnamed.FontBase
    public final boolean isDefaultTabLabels() {
        return true;
    }

    @Override // unnamed.FontBase
    public final boolean isDefaultFretsRight() {
        return false;
    }

    @Override // unnamed.FontBase
    public final int getMinFretCount() {
        return 4;
    }

    @Override // unnamed.FontBase
    public final String getDefaultTuningName() {
        return "violin";
    }

    @Override // unnamed.FontBase
    public final Tuning[] getDefaultTunings() {
        // Returns the shared static array itself, so a caller that writes into it changes the
        // tunings for every instance.
        return VARIANTS;
    }

    @Override // unnamed.FontBase
    public final int[] getFretPositions() {
        // Also the shared static array, returned without copying.
        return SCALE_OFFSETS;
    }

    @Override // unnamed.FontBase
    public final int getStringLimit() {
        return 4;
    }

    @Override // unnamed.FontBase
    public final int getRowHeight() {
        return 5;
    }
}
