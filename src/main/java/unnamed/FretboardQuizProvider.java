/*
 * A quiz option item created with the value 21, whose quiz comes from the static
 * PracticeCategory.getEarQuiz lookup.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

/**
 * Provides a fretboard quiz.
 */
public final class FretboardQuizProvider extends QuizOptionItem {

	public FretboardQuizProvider(PracticeCategory page, BaseActivity context) {
		super(context, 21);
	}

	@Override
	public final FretboardQuiz getQuiz() {
		return PracticeCategory.getEarQuiz();
	}

}
