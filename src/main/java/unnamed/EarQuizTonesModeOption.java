package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;

/** A fretboard quiz provider. */
public final class EarQuizTonesModeOption
    extends FretboardQuizBase {

  public EarQuizTonesModeOption(
      PracticeCategory category, BaseActivity activity) {
    // The category argument is not used; 28 goes to the base class.
    super(activity, 28);
  }

  /** @return the quiz provided by the quiz provider */
  @Override
  public final EarQuiz getQuiz() {
    // Always returns the shared ear quiz.
    return PracticeCategory.getEarQuiz();
  }

}
