/*
 * Quiz setting that passes the fixed value 24 to FretboardQuizBase, ignores its category argument,
 * and returns PracticeCategory's ear quiz from getQuiz.
 */
package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;

public final class FretboardQuizSetting extends FretboardQuizBase {

    public FretboardQuizSetting(PracticeCategory category, BaseActivity context) {
        super(context, 24);

    }

    @Override
    public final EarQuiz getQuiz() {
        return PracticeCategory.getEarQuiz();
    }
}
