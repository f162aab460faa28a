/*
 * GuitarTunings variant that passes its constructor arguments through and only overrides two
 * defaults: string count 14 and instrument 25.
 */
package unnamed;

public final class GuitarInstrument extends GuitarTunings {

    public GuitarInstrument(Document document, String string2, String string3) {
        super(document, string2, string3);
    }

    @Override
    public final int getDefaultStringCount() {
        return 14;
    }

    @Override
    public final int getDefaultInstrument() {
        return 25;
    }
}
