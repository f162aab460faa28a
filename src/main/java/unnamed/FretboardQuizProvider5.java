package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

/**
 * The ignored factory is passed in only to match the provider's constructor shape.
 */
public final class FretboardQuizProvider5 extends QuizProvider {
    public FretboardQuizProvider5(PracticeCategory quizFactory, BaseActivity activity) {
        super(activity, 3);
    }

    @Override
    public final FretboardQuiz getQuiz() {
        // Returns whatever the factory's static ear quiz is, cast as a fretboard quiz.
        return PracticeCategory.getEarQuiz();
    }
}
