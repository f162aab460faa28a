package unnamed;

/**
 * The quiz screen's helper, made with the screen and kept by its QuizController; when a quiz
 * starts, it refreshes the screen's action bar so that the start button shows the running quiz.
 */
public final class ContextHelper {

    public final AbstractQuizActivity activity;

    public ContextHelper(AbstractQuizActivity activity) {
        this.activity = activity;
    }

    public void handleQuizStart(AbstractQuizActivity quizActivity) {
        quizActivity.updateActionBar();
    }
}
