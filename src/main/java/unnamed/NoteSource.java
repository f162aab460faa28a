/*
 * Marks note sources as a QuizBase subtype, adding no members of its own.
 */
package unnamed;

public interface NoteSource extends QuizBase {
}
