package unnamed;

/**
 * A marker type that adds no members to QuizBase; implementers gain only a distinct type.
 */
public interface NodeMarker extends QuizBase {
}
