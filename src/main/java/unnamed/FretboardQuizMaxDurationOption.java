/*
 * Fretboard-quiz option that always works on the quiz returned statically by PracticeCategory. It
 * passes the context and 25 to the base class.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

public final class FretboardQuizMaxDurationOption
    extends FretboardQuizBase {

  public FretboardQuizMaxDurationOption(PracticeCategory quizFactory,
                                BaseActivity context) {
    super(context, 25);
  }

  @Override
  public final FretboardQuiz getQuiz() {
    return PracticeCategory.getFretboardQuiz();
  }

}
