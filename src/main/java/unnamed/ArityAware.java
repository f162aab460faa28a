/*
 * Extends QuizBase with a single method that reports an arity.
 */
package unnamed;

public interface ArityAware extends QuizBase {

	int getArity();
}
