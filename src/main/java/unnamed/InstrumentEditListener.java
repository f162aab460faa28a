package unnamed;

/**
 * Told when the drum instrument panel changes the selected instrument's sound, velocity or volume.
 */
public interface InstrumentEditListener {
    void onMidiInstrumentChanged(int midiInstrument);

    void onVelocityChanged(int velocity);

    void onVolumeChanged(int volume);
}
