package unnamed;

/**
 * Told of each MIDI message a connected device sends, as a readable text such as "NoteOn(1, 60)"
 * or "SongSel(3)".
 */
public interface MidiEventListener {

    void onMidiEvent(String midiMessage);
}
