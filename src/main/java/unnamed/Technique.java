package unnamed;

/**
 * Finger-picking techniques and styles a picking pattern can show; label is the name shown in
 * the pattern list and its filter.
 */
public enum Technique {
    ALTERNATING_BASS("Alternating bass"),
    ALTERNATING_THUMB_ROLL("Alternating thumb roll"),
    ARPEGGIO("Arpeggio"),
    BACKWARD_ROLL("Backward roll"),
    BLOCK_CHORD("Block chord"),
    BOSSA_NOVA("Bossa nova"),
    CLAWHAMMER("Clawhammer"),
    FOGGY_MOUNTAIN_ROLL("Foggy mountain roll"),
    FORWARD_REVERSE_ROLL("Forward-reverse roll"),
    FORWARD_ROLL("Forward roll"),
    MONOTONIC_BASS("Monotonic bass"),
    PINCH("Pinch"),
    TRAVIS("Travis picking"),
    WALTZ("Waltz");

    public final String label;

    Technique(String label) {
        this.label = label;
    }
}
