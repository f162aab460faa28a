/*
 * Subtype of QuizBase that declares no members of its own.
 */
package unnamed;

public interface QuizModel extends QuizBase {

}
