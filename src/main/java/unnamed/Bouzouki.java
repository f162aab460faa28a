/*
 * Supplies a FontBase with fixed bouzouki values: nine named tunings, "bouzouki" as the default
 * tuning, a string limit of 4, a default of 12 strings and no other sounds.
 */
package unnamed;

/**
 * The bouzouki (Greek and Irish) with its tunings.
 */
public final class Bouzouki extends FontBase {

    /**
     * Each tuning is looked up by name once, when the class loads.
     */
    public static final Tuning[] TUNINGS = {
        Tuning.byName("bouzouki"), Tuning.byName("bouzoukiEuropean"), Tuning.byName("bouzoukiIrish"),
        Tuning.byName("bouzoukiIrishAccomp"), Tuning.byName("bouzoukiKent"), Tuning.byName("bouzoukiOpenG"),
        Tuning.byName("bouzoukiTetrachordo"), Tuning.byName("bouzoukiTrichordo"), Tuning.byName("bouzoukiVariant")};

    /** No other sounds to choose from. */
    public static final int[] NO_OFFSETS = {};

    public Bouzouki(Document document, String key, String suffix) {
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
        // This name matches the first entry of TUNINGS.
        return "bouzouki";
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
