/*
 * Supplies fixed mandola defaults to FontBase. These include twelve default strings with a string
 * limit of 4, fret markers from 3 to 15, six preset tunings looked up by name, and sizes such as a
 * maximum width of 20 and a row height of 4.
 */
package unnamed;

public final class MandolaFretboardSpec extends FontBase {
    /**
     * getFretPositions returns this shared array itself, so a caller that changes it changes it
     * for every instance.
     */
    public static final int[] FRET_ORDER = {25, 24, 0, 1, 2, 19, 20, 18};
    /**
     * Built once when the class loads; getDefaultTunings returns this same array.
     */
    public static final Tuning[] TUNING_PRESETS = {Tuning.byName("mandola"), Tuning.byName("mandolaCeltic"),
            Tuning.byName("mandolaMandolalin"), Tuning.byName("mandolaOctave"), Tuning.byName("mandolaScandinavian"),
            Tuning.byName("mandolaTenor")};

    public MandolaFretboardSpec(Document document, String documentKey, String sectionLabel) {
        super(document, documentKey, sectionLabel);
    }

    @Override
    public final boolean isDefaultShowBarChords() {
        return true;
    }

    @Override
    public final boolean isDefaultFretsRight() {
        return false;
    }

    @Override
    public final String[] getDefaultFretMarkers() {
        // A new array on each call, so a caller may change it without affecting others.
        return new String[]{"3", "5", "7", "10", "12", "15"};
    }

    @Override
    public final int getDefaultStringCount() {
        return 12;
    }

    @Override
    public final int getDefaultInstrument() {
        return 25;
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
    public final int getStringLimit() {
        return 4;
    }

    @Override
    public final String getDefaultTuningName() {
        return "mandola";
    }

    @Override
    public final int[] getFretPositions() {
        return FRET_ORDER;
    }

    @Override
    public final int getMaxWidth() {
        return 20;
    }

    @Override
    public final int getRowHeight() {
        return 4;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        return TUNING_PRESETS;
    }
}
