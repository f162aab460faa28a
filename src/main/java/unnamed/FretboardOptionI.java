package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

/**
 * The quiz tuning choice ({@link TuningQuiz}) for the ear quiz, as the other ear quiz items
 * override getQuiz; the category argument is not used.
 */
public final class FretboardOptionI extends TuningQuiz {

    public FretboardOptionI(PracticeCategory category, BaseActivity activity) {
        super(activity);
    }

    @Override
    public final FretboardQuiz getQuiz() {
        return PracticeCategory.getEarQuiz();
    }
}
