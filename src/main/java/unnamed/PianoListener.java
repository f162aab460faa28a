package unnamed;

/**
 * Told when a key of a piano view is pressed or released; the tone counts semitones from the
 * piano's lowest C.
 */
public interface PianoListener {

    void onKeyPressed(int tone);

    void onKeyReleased(int tone);
}
