/*
 * A tag query that compares a node's sibling index with a fixed value. Mode 0 matches an equal
 * index, mode 1 a greater index, and any other mode a smaller index. toString renders the same
 * choice as an :eq, :gt or :lt selector.
 */
package unnamed;

public final class IndexEvaluator extends TagQuery {
    public final int mode;
    public final int value;

    public IndexEvaluator(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean matches(QuizDescriptor param, QuizDescriptor quiz) {
        boolean matched = false;
        int result = value;

        switch (mode){
            case 1:
                if (quiz.siblingIndex() > result) {
                    matched = true;
                }
                return matched;

            case 0:
                if (quiz.siblingIndex() == result) {
                    matched = true;
                }
                return matched;

            default:
                // Only the less-than mode rejects the case where both arguments are the same
                // object. For example, with value 2 a distinct node at index 1 matches, but one at
                // index 2 does not.
                if (param != quiz) {
                    int index = quiz.siblingIndex();
                    if (index < result) {
                        matched = true;
                    }
                }
                return matched;
        }
    }

    @Override
    public final String toString() {
        switch (mode){
            case 0: return String.format(":eq(%d)", value);
            case 1: return String.format(":gt(%d)", value);
            default: return String.format(":lt(%d)", value);
        }
    }
}
