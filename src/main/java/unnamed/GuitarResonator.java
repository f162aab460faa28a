package unnamed;

/**
 * The resonator guitar (Dobro): the guitar's tunings, starting in the Dobro's open G tuning.
 */
public final class GuitarResonator extends GuitarTunings {

    public GuitarResonator(Document document, String key, String suffix) {
        super(document, key, suffix);
    }

    @Override
    public final int getDefaultInstrument() {
        return 25;
    }

    @Override
    public final String getDefaultTuningName() {
        return "Dobro";
    }
}
