package unnamed;

import de.ralribex.chords.quiz.model.QuizCategory;
import de.ralribex.chords.quiz.model.QuizType;

import java.util.List;

/**
 * setting for the quiz type
 */
public final class QuizTypeSetting extends NumberPreference
{

  public List<QuizType> quizTypes;
  public final int kind;

  /**
   * @param context the context to use
   * @param id the setting id
   * @param titleId the title string id
   * @param summaryId the summary string id
   * @param kind 0 for the ear quiz, else the fretboard quiz
   */
  public QuizTypeSetting(final BaseActivity context, final int id, final int titleId, final int summaryId, final int kind)
  {
    super(context, id, titleId, summaryId);
    this.kind = kind;
    loadChoices();
  }

  @Override
  public void onChoiceSelected(final int newSetting)
  {
    // Any kind other than 0 uses the fretboard quiz.
    switch (kind)
      {
        case 0:
          // Relies on createChoices() having filled quizTypes for the same kind first.
          AppModels.getQuizEar().getQuiz().setType(quizTypes.get(newSetting));
          context.updateUI();
          break;
        default:
          AppModels.getFretboardQuiz().getQuiz().setType(quizTypes.get(newSetting));
          context.updateUI();
      }
  }

  @Override
  public String[] createChoices()
  {
    switch (kind)
      {
        case 0:
          final String[] stringArray = StringUtils.getQuizTypeNames(context, QuizCategory.Ear);
          quizTypes = QuizType.getAll(QuizCategory.Ear);
          // The names must match the types one to one, since a selected index is used for both; on
          // a mismatch null is returned.
          if (stringArray.length == quizTypes.size())
            {
              return stringArray;
            }
          Check.throwIllegalState("quizTypes and stringArray does not match");
          return null;
          
        default:

          final String[] fretboardArray = StringUtils.getQuizTypeNames(context, QuizCategory.Fretboard);
          List<QuizType> fretboardTypes = QuizType.getAll(QuizCategory.Fretboard);
          quizTypes = fretboardTypes;
          if (fretboardArray.length == fretboardTypes.size())
            {
              return fretboardArray;
            }
          Check.throwIllegalState("quizTypes and stringArray does not match");
          return null;
      }
  }

  @Override
  public Integer getDefaultIndex()
  {

    switch (kind)
      {
        case 0:
          // An ear type that is not found falls back to index 0; the fretboard branch below can
          // return -1.
          return Integer.valueOf(Math.max(CollectionUtil.indexOf(quizTypes, AppModels.getQuizEar().getQuiz().getType()), 0));
          
        default:

          return Integer.valueOf(CollectionUtil.indexOf(quizTypes, AppModels.getFretboardQuiz().getQuiz().getType()));
      }
  }
}
