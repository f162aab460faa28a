/*
 * Option item that picks the fretboard quiz's input or output from those its current quiz type
 * allows. getOptions builds labels from the allowed values and remembers the type. getValue
 * reports the current value's index in the same array, and setValue writes the value at the chosen
 * index back to the quiz. onUpdate resets the item when the quiz type has changed since the
 * options were built.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizInput;
import de.ralribex.chords.quiz.model.QuizOutput;
import de.ralribex.chords.quiz.model.QuizType;

/** Chooser for the input (mode 0) or the output (mode 1) of the fretboard quiz. */
public class QuizTypeChooser extends OptionItem {

  /**
   * The quiz type the current options were built for. It stays null until getOptions runs, so
   * onUpdate resets whenever it runs before the options have been built.
   */
  public QuizType quizType;

  /** 0 to choose the quiz input, 1 to choose the quiz output. */
  public final int mode;

  /**
   * Create a new chooser for the quiz input.
   */
  public QuizTypeChooser(BaseActivity activity) {
    super(activity, 50649, R.string.mode,
        R.string.modeDesc);
    mode = 0;
  }

  /**
   * Create a new chooser for the quiz output.
   */
  public QuizTypeChooser(BaseActivity activity, int id, int title, int description) {
    super(activity, id, title, description);
    mode = 1;
  }

  @Override
  public final void onUpdate() {
    if (!getQuiz().getType().equals(quizType)) {
      reset();
    }

    super.onUpdate();
  }

  @Override
  public final Integer getValue() {
    // With no value chosen yet, index 0 is reported, which is the first allowed value.
    if (mode == 0) {
      if (getQuiz().getInput() == null) {
        return 0;
      }
      return ArrayUtil.indexOf(getQuiz().getType().getInputs(), getQuiz().getInput());
    }

    if (getQuiz().getOutput() == null) {
      return 0;
    }
    return ArrayUtil.indexOf(getQuiz().getType().getOutputs(), getQuiz().getOutput());
  }

  @Override
  public final String[] getOptions() {
    // store type to avoid reset
    quizType = getQuiz().getType();

    Context c = this.context;

    if (mode == 0) {
      QuizInput[] quizInputs = getQuiz().getType().getInputs();
      // Builds one label per allowed value, in the same order, so option indexes match the arrays
      // setValue uses. A value without a label gets an empty string and a warning instead of being
      // dropped.
      String[] options = new String[quizInputs.length];
      for (int i = 0; i < quizInputs.length; i++) {
        QuizInput input = quizInputs[i];

        String text;
        switch (input) {
        case Fretboard:
          // Labels come from string resources; Fretboard and Piano use the same resource ids as
          // the output labels below.
          text = c.getString(2131821434);
          break;
        case List:
          text = c.getString(2131821897);
          break;
        case Microphone:
          text = c.getString(2131821717);
          break;
        case Piano:
          text = c.getString(2131822252);
          break;
        default:
          App.logger.warn("QuizInput not allowed: " + input);
          text = "";
          break;
        }
        options[i] = text;
      }
      return options;
    }

    QuizOutput[] quizOutputs = getQuiz().getType().getOutputs();
    String[] options = new String[quizOutputs.length];
    for (int i = 0; i < quizOutputs.length; i++) {
      QuizOutput output = quizOutputs[i];

      String text;
      switch (output) {
      case Fretboard:
        text = c.getString(2131821434);
        break;
      case Piano:
        text = c.getString(2131822252);
        break;
      case Scale:
        text = c.getString(2131822588);
        break;
      case Staff:
        text = c.getString(2131822025);
        break;
      case Text:
        text = c.getString(2131823091);
        break;
      case Tone:
        text = c.getString(2131822958);
        break;
      default:
        App.logger.warn("QuizOutput not allowed: " + output);
        text = "";
        break;
      }
      options[i] = text;
    }
    return options;
  }

  @Override
  public final void setValue(int index) {
    // index must lie within the type's array; it is not checked here.
    if (mode == 0) {
      getQuiz().setInput(getQuiz().getType().getInputs()[index]);
    } else {
      getQuiz().setOutput(getQuiz().getType().getOutputs()[index]);
    }
  }

  public Quiz getQuiz() {
    return AppModels.getFretboardQuiz().getQuiz();
  }

}
