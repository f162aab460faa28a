package unnamed;

/**
 * What the piano keyboard is used for: playing, entering notes or tones, a quiz, choosing a
 * range, or showing an output.
 */
public enum PianoMode {
    Play,
    InputNotes,
    InputTones,
    Quiz,
    Range,
    Output
}
