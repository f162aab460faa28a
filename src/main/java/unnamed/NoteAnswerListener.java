package unnamed;

/**
 * A quiz that takes its answers from the notes a tuner hears: the tuner view hands each detected
 * note to it.
 */
public interface NoteAnswerListener {
}
