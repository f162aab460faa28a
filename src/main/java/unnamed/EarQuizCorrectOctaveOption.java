/*
 * A quiz option item that passes 20 to its base constructor; getQuiz returns the ear quiz from the
 * static PracticeCategory.getEarQuiz.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

public final class EarQuizCorrectOctaveOption extends QuizOptionItem {
    public EarQuizCorrectOctaveOption(PracticeCategory practiceCategory, BaseActivity baseActivity) {
        super(baseActivity, 20);
    }

    @Override
    public final FretboardQuiz getQuiz() {
        return PracticeCategory.getEarQuiz();
    }
}
