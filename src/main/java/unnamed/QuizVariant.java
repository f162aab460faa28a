/*
 * Adds no members; an implementing type gets only QuizBase's contract.
 */
package unnamed;

public interface QuizVariant extends QuizBase {
}
