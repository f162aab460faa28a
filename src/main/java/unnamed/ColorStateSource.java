/*
 * Adds no members of its own; it only extends QuizBase.
 */
package unnamed;

public interface ColorStateSource extends QuizBase
{
	
}
