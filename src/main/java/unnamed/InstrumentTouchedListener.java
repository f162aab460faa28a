package unnamed;

/**
 * Told when a pad of the drum kit (DrumInstrumentButton) is touched; the drum kit editor is the
 * one listener and plays the instrument.
 */
public interface InstrumentTouchedListener {
}
