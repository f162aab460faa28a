package unnamed;

/**
 * How a quiz answer was judged: right, right and the question is complete, or wrong.
 */
public enum Judgement {
    Right,
    RightComplete,
    Wrong
}
