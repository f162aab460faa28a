/*
 * Supplies the tenor guitar's three named tunings, its default tuning name and a four-string limit
 * to GuitarTunings.
 */
package unnamed;

/**
 * The four-string tenor guitar with its tunings.
 */
public final class TenorGuitar extends GuitarTunings {

    /**
     * Built once when the class loads; getDefaultTunings returns this same array, so editing it
     * changes it for every caller.
     */
    public static final Tuning[] TUNINGS = {
        Tuning.byName("tenorGuitar"), Tuning.byName("tenorGuitarChicago"), Tuning.byName("tenorGuitarIrish")};

    public TenorGuitar(Document document, String key, String suffix) {
        super(document, key, suffix);
    }

    @Override
    public final String getDefaultTuningName() {
        return "tenorGuitar";
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        return TUNINGS;
    }

    @Override
    public final int getStringLimit() {
        return 4;
    }
}
