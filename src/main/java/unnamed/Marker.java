/*
 * A marker interface that adds no members to QuizBase.
 */
package unnamed;

public interface Marker extends QuizBase {}
