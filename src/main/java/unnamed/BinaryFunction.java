/*
 * Declares a two-argument function returning an object, extending QuizBase.
 */
package unnamed;

public interface BinaryFunction extends QuizBase {
    Object invoke(Object first, Object second);
}
