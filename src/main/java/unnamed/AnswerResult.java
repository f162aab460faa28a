package unnamed;

/**
 * What the quiz state view shows about the current answer: no quiz running, a question waiting
 * for its answer, a right answer or a wrong one.
 */
public enum AnswerResult {
    Inactive,
    Active,
    Right,
    Wrong
}
