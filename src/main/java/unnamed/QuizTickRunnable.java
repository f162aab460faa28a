package unnamed;

/**
 * The timers of a quiz run: the tick that counts the run's seconds down once a second and ends
 * the run when they are used up, the time-out of one question (it counts as answered wrong), and
 * the step to the next question after an answer.
 */
public final class QuizTickRunnable implements Runnable {
    public static final int TICK = 0;
    public static final int QUESTION_TIME_OUT = 1;
    public static final int NEXT_QUESTION = 2;

    public final QuizController2 state;
    public final int kind;

    public QuizTickRunnable(QuizController2 state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        QuizController2 state = this.state;
        if (state.stopRequested || state.stopped || state.paused || !state.isActive()) {
            return;
        }
        switch (kind) {
            case TICK:
                state.questionsLeft--;
                if (state.questionsLeft <= 0) {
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
                state.askNextQuestion();
        }
    }
}
