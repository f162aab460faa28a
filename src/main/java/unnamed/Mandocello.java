/*
 * Gives the base class the mandocello's fixed data: four tunings looked up by name with
 * "mandocello" as the default, no fret positions, instrument 25, a string limit of 4 and a default
 * string count of 12.
 */
package unnamed;

/**
 * The mandocello, the mandolin family's cello-range member, with its tunings.
 */
public final class Mandocello extends FontBase {

    /**
     * Looked up once when the class loads; the default tuning name below matches the first entry.
     */
    public static final Tuning[] TUNINGS = {
        Tuning.byName("mandocello"), Tuning.byName("mandocelloCuatro"), Tuning.byName("mandocelloGuitar"),
        Tuning.byName("mandocelloLiuto")};

    /** No other sounds to choose from. */
    public static final int[] NO_OFFSETS = {};

    public Mandocello(Document document, String key, String suffix) {
        super(document, key, suffix);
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
    public final String getDefaultTuningName() {
        return "mandocello";
    }

    @Override
    public final int getDefaultInstrument() {
        return 25;
    }

    @Override
    public final int getDefaultStringCount() {
        return 12;
    }
}
