/*
 * Supplies fixed cello defaults to the FontBase machinery. Each override returns either a fixed
 * value or one of two static arrays, and every instance shares those arrays.
 */
package unnamed;

public final class CelloInstrument extends FontBase {
    /**
     * getFretPositions returns this array unchanged, so every caller gets this same 18-entry
     * array.
     */
    public static final int[] ORDER_CODES = {42, 1052, 15, 43, 110,
            24, 25, 104, 50, 51,
            41, 40, 0, 1, 2,
            19, 20, 18};

    /**
     * Built once when the class loads. Its first entry uses the same name that
     * getDefaultTuningName returns, and getDefaultTunings hands out this same array.
     */
    public static final Tuning[] VARIANTS = new Tuning[]
            {
                    Tuning.byName("cello"),
                    Tuning.byName("celloBach"),
                    Tuning.byName("celloCrumb"),
                    Tuning.byName("celloKod\u00e1ly"),
                    Tuning.byName("celloPraetorius")
            };

    @Override
    public final boolean isDefaultTabLabels() {
        return true;
    }

    @Override
    public final boolean isDefaultFretsRight() {
        return false;
    }

    @Override
    public final int getDefaultStringCount() {
        return 12;
    }

    @Override
    public final int getDefaultInstrument() {
        return 42;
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
    public final int getStringLimit() {
        return 4;
    }

    @Override
    public final String getDefaultTuningName() {
        return "cello";
    }

    @Override
    public final int[] getFretPositions() {
        return ORDER_CODES;
    }

    @Override
    public final int getRowHeight() {
        return 5;
    }

    @Override
    public final int getMinFretCount() {
        return 4;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        return VARIANTS;
    }

    /**
     * Passes the document and both strings through to FontBase unchanged.
     */
    public CelloInstrument(Document document, String string, String string1) {
        super(document, string, string1);
    }
}
