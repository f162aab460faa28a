package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;

/**
 * The quiz input chooser ({@link QuizTypeChooser}) for the ear quiz.
 */
public final class EarQuizInputOption
  extends
  QuizTypeChooser
{
  /**
   * Creates a new {@link EarQuizInputOption} for the given {@code activity}.
   * @param activity {@link BaseActivity} asking the {@link EarQuizInputOption}.
   */
  public EarQuizInputOption(PracticeCategory parent, BaseActivity activity)
  {
    super(activity);
  }

  /**
   * The quiz is taken from the static PracticeCategory accessor, not from the activity.
   */
  @Override
  public final EarQuiz getQuiz() { return PracticeCategory.getEarQuiz(); }
}
