/*
 * Marks a type as a QuizBase variant without adding any members.
 */
package unnamed;

public interface ComplianceOptionsBase extends QuizBase
{
}
