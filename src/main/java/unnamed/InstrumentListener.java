package unnamed;

/** Told the MIDI instrument (program number) chosen for playback */
public interface InstrumentListener {
    void setMidiInstrument(int program);
}
