package unnamed;

import de.bravitro.droid.R;
import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizLog;

/**
 * Shows and shares the result of a quiz's last run: its score and the ratio of correct answers.
 */
public final class QuizShareHelper {

    private QuizShareHelper() {
    }

    /** The last run's result as one line, or null when the quiz has not run */
    public static String getResultText(BaseActivity activity, Quiz quiz) {
        QuizLog log = (QuizLog) CollectionUtil.last(quiz.getQuizLogs());
        if (log == null) {
            return null;
        }
        return activity.getString(R.string.quiz_result, activity.getString(R.string.score), log.getScoreString(),
                log.getRatio());
    }

    /** Tells the user the result of the run that just ended */
    public static void showResult(BaseActivity activity, Quiz quiz) {
        String result = getResultText(activity, quiz);
        if (result != null) {
            DialogUtil.show(activity, (quiz.hasName() ? quiz.getName() + ": " : "") + result, false, MessageType.Success);
        }
    }

    /** Shares the quiz's name and last result as text; a quiz marked not shareable is not shared */
    public static void share(BaseActivity activity, Quiz quiz) {
        if (quiz.isNonShareable()) {
            DialogUtil.show(activity, activity.getString(R.string.quiz_not_shareable), false, MessageType.Info);
            return;
        }
        String result = getResultText(activity, quiz);
        String text = quiz.hasName() ? quiz.getName() : "";
        if (result != null) {
            text = text.isEmpty() ? result : text + "\n" + result;
        }
        AppNavigator.shareText(activity, activity.getString(R.string.share), activity.getString(R.string.quiz_share_subject), text);
    }
}
