/*
 * Instrument definition that supplies fixed defaults to FontBase through overrides: fret
 * positions, label and chord display flags, fret markers, size limits and a set of named tunings.
 * Every getter returns fixed values, so all instances behave alike.
 */
package unnamed;

public final class WaldzitherInstrument extends FontBase {

    /**
     * getFretPositions returns this array as is, so every caller and instance shares this one
     * array.
     */
    public static final int[] keyIndices =
            {25, 0, 1, 2, 19, 20, 18};

    public WaldzitherInstrument(Document document, String first, String second) {
        super(document, first, second);
    }
    @Override
    public final int[] getFretPositions() {
        return keyIndices;
    }
    @Override
    public final boolean isDefaultTabLabels() {
        return true;
    }
    @Override
    public final boolean isDefaultShowMutedChords() {
        return true;
    }
    @Override
    public final boolean isDefaultFretsRight() {
        return false;
    }
    @Override
    public final String[] getDefaultFretMarkers() {
        // A new array is built on each call, so a caller that changes it does not alter later
        // results.
        return new String[]{"3", "5", "9", "12"};
    }
    @Override
    public final int getDefaultStringCount() {
        return 12;
    }
    @Override
    public final boolean isDefaultShowBarChords() {
        return true;
    }

    @Override
    public final int getStringLimit() {
        return 5;
    }

    @Override
    public final int getMinFretCount() {
        return 5;
    }

    @Override
    public final int getMaxWidth() {
        return 20;
    }

    @Override
    public final int getDefaultInstrument() {
        return 25;
    }

    @Override
    public final int getRowHeight() {
        return 5;
    }

    @Override
    public final String getDefaultTuningName() {
        return "waldzither";
    }
    /**
     * Looked up by name once when the class loads. getDefaultTunings returns this same shared
     * array, and its first entry matches getDefaultTuningName.
     */
    public static final Tuning[] variants =
            {
                    Tuning.byName("waldzither"), Tuning.byName("waldzitherBarock"),
                    Tuning.byName("waldzitherBass"), Tuning.byName("waldzitherBasszither"),
                    Tuning.byName("waldzitherDescant"), Tuning.byName("waldzitherGuitar"),
                    Tuning.byName("waldzitherPiccolo1"), Tuning.byName("waldzitherPiccolo2"),
                    Tuning.byName("waldzitherTenor1"), Tuning.byName("waldzitherTenor2"),
                    Tuning.byName("waldzitherVoelkel")
            };
    @Override
    public final Tuning[] getDefaultTunings() {
        return variants;
    }

}
