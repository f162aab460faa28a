package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

public final class FretboardQuizProvider4 extends QuizOptionItem {
    /**
     * The category argument is not used; the quiz comes from the static ear quiz getter.
     */
    public FretboardQuizProvider4(PracticeCategory practiceCategory, BaseActivity baseActivity) {
        super(baseActivity, 20);
    }

    @Override
    public final FretboardQuiz getQuiz() {
        return PracticeCategory.getEarQuiz();
    }
}
