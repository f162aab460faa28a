package unnamed;

/**
 * Enables a quiz screen menu item by the quiz state: kind 0 (the quiz actions: reset, statistics,
 * share) while no quiz runs, kind 1 (expand or collapse the answer panel) while one runs.
 */
public final class QuizMenuCondition implements BooleanSupplier {

    public final AbstractQuizActivity activity;
    public final int kind;

    public QuizMenuCondition(AbstractQuizActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        switch (kind) {
            case 0:
                return !activity.isQuizRunning();
            default:
                return activity.isQuizRunning();
        }
    }
}
