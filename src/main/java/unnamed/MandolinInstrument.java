/*
 * Supplies fixed mandolin-family defaults over FontBase: label, fret-side and chord display
 * switches, fret markers, finger and string limits, sizes, and a table of named tunings. Every
 * getter returns a constant or a static array, so instances differ only in what FontBase holds.
 */
package unnamed;

public final class MandolinInstrument extends FontBase {
    /**
     * Filled once in the static block; getDefaultTunings hands out this same array, so any change
     * to it reaches every caller.
     */
    public static final Tuning TUNINGS[];

    /**
     * Empty array shared by every getFretPositions call.
     */
    public static final int[] NO_OFFSETS;

    public MandolinInstrument(Document document, String string2, String string3) {
        super(document, string2, string3);
    }

    @Override
    public final boolean isDefaultTabLabels() {
        return true;
    }

    @Override
    public final boolean isDefaultFretsRight() {
        return false;
    }

    @Override
    public final String[] getDefaultFretMarkers() {
        // A new array is built on each call, so a caller changing it does not affect later calls.
        return new String[]{"3", "5", "7", "10", "12", "15"};
    }

    @Override
    public final boolean isDefaultShowBarChords() {
        return true;
    }

    @Override
    public final int getFingerLimit() {
        return 5;
    }

    @Override
    public final boolean isDefaultShowMutedChords() {
        return true;
    }

    @Override
    public final int getStringLimit() {
        return 4;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        return TUNINGS;
    }

    @Override
    public final int[] getFretPositions() {
        return NO_OFFSETS;
    }

    @Override
    public final int getRowHeight() {
        return 6;
    }

    @Override
    public final int getMaxWidth() {
        return 20;
    }

    @Override
    public final String getDefaultTuningName() {
        return "mandolin";
    }

    @Override
    public final int getDefaultInstrument() {
        return 25;
    }

    @Override
    public final int getDefaultStringCount() {
        return 12;
    }

    static {
        // Runs once when the class initialises; if any Tuning.byName call throws, class
        // initialisation fails.
        NO_OFFSETS = new int[]{};
        // The first entry looks up the same name getDefaultTuningName returns.
        TUNINGS = new Tuning[]{
                Tuning.byName("mandolin"), Tuning.byName("mandolinBandurria"), Tuning.byName("mandolinBaroque"), Tuning.byName("mandolinBassprim"), Tuning.byName("mandolinDeadMans"), Tuning.byName("mandolinFlorentine"), Tuning.byName("mandolinGADE"), Tuning.byName("mandolinGDAE"), Tuning.byName("mandolinGenovese"), Tuning.byName("mandolinIrishBouzouki"), Tuning.byName("mandolinKent"), Tuning.byName("mandolinLatmandola"), Tuning.byName("mandolinLiuto"), Tuning.byName("mandolinMandola"), Tuning.byName("mandolinMandolinetto"), Tuning.byName("mandolinMandoloncello"), Tuning.byName("mandolinMandriola"), Tuning.byName("mandolinOctave"), Tuning.byName("mandolinOpenD"), Tuning.byName("mandolinOpenG"), Tuning.byName("mandolinOudArabic"), Tuning.byName("mandolinOudModernArabic"), Tuning.byName("mandolinOudTurkish"), Tuning.byName("mandolinPadovano"), Tuning.byName("mandolinPiccolo"), Tuning.byName("mandolinPiccolo2"), Tuning.byName("mandolinTamburicaPrim"), Tuning.byName("mandolinTenorGuitar"), Tuning.byName("mandolinWaldzitherBass"), Tuning.byName("mandolinWaldzitherDescant"), Tuning.byName("mandolinWaldzitherPiccolo1"), Tuning.byName("mandolinWaldzitherPiccolo2"), Tuning.byName("mandolinWaldzitherTenor1"), Tuning.byName("mandolinWaldzitherTenor2"),};
    }
}
