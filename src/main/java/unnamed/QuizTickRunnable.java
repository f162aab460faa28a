package unnamed;

/**
 * The timers of a quiz run: the tick once a second, which counts a run of minutes down by its
 * seconds and ends it when they are used up, the time-out of one question (it counts as answered
 * wrong), and the step to the next question after an answer, which counts a run of questions down
 * by the question answered and ends it after the last.
 */
public final class QuizTickRunnable implements Runnable {
    public static final int TICK = 0;
    public static final int QUESTION_TIME_OUT = 1;
    public static final int NEXT_QUESTION = 2;

    public final QuizRun state;
    public final int kind;

    public QuizTickRunnable(QuizRun state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        QuizRun state = this.state;
        if (state.stopRequested || state.stopped || state.paused || !state.isActive()) {
            return;
        }
        switch (kind) {
            case TICK:
                if (state.quiz.isDurationUnitMinutes() && --state.questionsLeft <= 0) {
                    state.timeUp = true;
                    state.stop2();
                    return;
                }
                state.updateUIState2();
                state.handler.postDelayed(this, 1000L);
                return;
            case QUESTION_TIME_OUT:
                state.onTimeOut();
                return;
            default:
                if (!state.quiz.isDurationUnitMinutes()) {
                    state.questionsLeft--;
                }
                state.askNextQuestion();
        }
    }
}
