package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;

/**
 * The quiz input chooser ({@link QuizTypeChooser}) for the ear quiz.
 */
public final class FretboardQuizProvider6
  extends
  QuizTypeChooser
{
  /**
   * Creates a new {@link FretboardQuizProvider6} for the given {@code activity}.
   * @param activity {@link BaseActivity} asking the {@link FretboardQuizProvider6}.
   */
  public FretboardQuizProvider6(PracticeCategory parent, BaseActivity activity)
  {
    super(activity);
  }

  /**
   * The quiz is taken from the static PracticeCategory accessor, not from the activity.
   */
  @Override
  public final EarQuiz getQuiz() { return PracticeCategory.getEarQuiz(); }
}
