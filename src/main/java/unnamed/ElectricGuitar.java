package unnamed;

/**
 * The electric guitar: the guitar's tunings and fret table, sounding as a clean electric guitar
 * (General MIDI program 27).
 */
public final class ElectricGuitar extends GuitarTunings {

    public ElectricGuitar(Document document, String key, String suffix) {
        super(document, key, suffix);
    }

    @Override
    public final int getDefaultInstrument() {
        return 27;
    }
}
