/*
 * Marker interface that adds no members of its own to QuizBase.
 */
package unnamed;

public interface ConfigurableMarker extends QuizBase {
}
