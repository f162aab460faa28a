package unnamed;

import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizLog;

/**
 * A quiz's result as text: shown when a quiz ends and shared from the quiz screen. The text is the
 * quiz name, then the score and the ratio of right answers of the last log.
 */
public final class QuizShareHelper {

    private QuizShareHelper() {
    }

    /** The quiz name and its last result, or the name alone when the quiz has no log yet. */
    public static String resultText(Quiz quiz) {
        String name = quiz.hasName() ? quiz.getName() : quiz.getType().toString();
        QuizLog log = quiz.getLastQuizLog();
        if (log == null) {
            return name;
        }
        return name + ": " + log.getScoreString() + " (" + log.getRatio() + ")";
    }

    /** Shows the result of the quiz just ended. */
    public static void showResult(BaseActivity activity, Quiz quiz) {
        DialogUtil.show(activity, resultText(quiz), true, MessageType.Info);
    }

    /** Shares the quiz's result as plain text. */
    public static void share(BaseActivity activity, Quiz quiz) {
        String name = quiz.hasName() ? quiz.getName() : quiz.getType().toString();
        AppNavigator.shareText(activity, name, name, resultText(quiz));
    }
}
