/*
 * Marker interface that adds no members to QuizBase.
 */
package unnamed;

public interface ObservableListener extends QuizBase {
}
