package unnamed;

/**
 * The common marker of the tree's function and listener types (ArityAware, BinaryFunction,
 * Function2, QuizModel, PlaybackListener, ...): it has no members, they extend it so that any of
 * them can be handed on as one kind of value.
 */
public interface QuizBase {
}
