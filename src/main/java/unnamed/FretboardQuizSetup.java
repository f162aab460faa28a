package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;

/** Setup of a fretboard quiz. */
public final class FretboardQuizSetup extends FretboardQuizBase {

	/**
   * Constructs a new setup.
   *
   * @param category the category, not used
   * @param a the parent activity
   */
	public FretboardQuizSetup(final PracticeCategory category, final BaseActivity a) {
		// The category argument is ignored; the fixed value 27 goes to the base class.
		super(a, 27);
	}

	/** {@inheritDoc} */
	@Override
	public final EarQuiz getQuiz() {
		// Always the ear quiz, whatever category was given.
		return PracticeCategory.getEarQuiz();
	}

}
