package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizOutput;
import de.ralribex.chords.quiz.model.QuizSubject;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Controller to show text and icon
 */
public final class IconTextOutputController extends OutputController {

  public ValueAnimator shakeAnimator;
  public Drawable icon;
  public HtmlTextView outputView;

  @Override
  public final void clearIcon() {
    // just remove the icon
    outputView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
        null, null);
  }

  @Override
  public final QuizOutput getOutput() {
    return QuizOutput.Tone;
  }

  @Override
  public final void prepare() {
  }

  @Override
  public final void showQuestion() {
    // Every text change below goes through showText and therefore reaches the view on the UI
    // thread.
    String questionText = getQuestionText();
    showText(questionText);
  }

  @Override
  public final void reset() {
    // Clears the current question before the question text is shown again.
    question = null;

    String questionText = getQuestionText();
    showText(questionText);
  }

  @Override
  public final void onAnswer(QuizAnswers quizAnswers) {
    super.onAnswer(quizAnswers);

    // After the base class handles the answer, the display returns to the question text.
    reset();
  }

  @Override
  public final void showCheat(boolean cheat) {
    // Shows the answer for the quiz subject, or the question text again when `cheat` is false.
    // Subjects not listed leave the text empty. The casts throw when the question is not a
    // TextQuestion.
    String text = "";

    if (cheat) {
      if (question != null) {
        if (quiz.isSubjectChord()) {
          text = ((TextQuestion) question)
              .text;

        } else if (quiz.isSubjectScale()) {
          text = TextFormatter.format(((TextQuestion) question)
              .text);

        } else if (quiz.isSubjectScaleDegree()) {
          text = ((TextQuestion) question)
              .text;

        } else if (quiz.isSubjectInterval()) {
          text = ((TextQuestion) question)
              .text;

        } else if (quiz.isSubjectNote()) {
          // Without the octave check the value is an Integer note, named without octave. With it,
          // a NoteQuestion is required; otherwise an error is logged and the text stays empty.
          if (!quiz.isCorrectOctave()) {
            int note = ((Integer) question.getValue()).intValue();
            text = NoteNames2.getNoteName(note);

          } else if (question instanceof NoteQuestion) {
            text = NoteNames.getName(((NoteQuestion) question).getNote());

          } else {
            App.logger.error("Error cheat: QuestionNote expected");
          }
        }
      }
    } else {
      text = getQuestionText();
    }

    showText(text);
  }

  @Override
  public final boolean usesAnimation() {
    return true;
  }

  @Override
  public final void refresh() {
    BaseActivity activity = this.activity;
    DelayedRunnable run = new DelayedRunnable(10, this);
    activity.runOnUiThread(run);
  }

  @Override
  public final void showReferenceNote() {
    BaseActivity activity = this.activity;
    String text = "";
    // Empty when there is no quiz or no reference note. The scale-degree label is joined with
    // "<br>" because the text is rendered as HTML.
    if (quiz != null && quiz.getReferenceNote() != null) {
      StringBuilder bld = new StringBuilder();

      Utils.appendResString(activity, 2131822497, bld,
          " ");

      String notename = NoteNames2
          .getNoteName(quiz.getReferenceNote().intValue());

      bld.append(notename);

      text = bld.toString();

      if (quiz.isSubjectScaleDegree() && quiz.getScaleDegree() != null) {
        text = quiz.getScaleDegree().getLabel() + ":<br>" + text;
      }
    }

    showText(text);

    DelayedRunnable run = new DelayedRunnable(10, this);
    activity.runOnUiThread(run);
  }

  @Override
  public final void setQuestion(QuizQuestion questionAnswer, boolean t) {
    super.setQuestion(questionAnswer, t);

    String text = "";
    // When `t` is true the subject name plus " ?" is shown. Otherwise questionAnswer must be a
    // TextQuestion.
    if (t) {
      if (null != quiz) {
        QuizSubject subject = quiz.getSubject();
        text = StringUtils.getQuizSubjectName(activity, subject) + " ?";

        if (quiz.isSubjectScaleDegree() && quiz.getScaleDegree() != null) {
          text = quiz.getScaleDegree().getLabel() + ":<br>" + text;
        }
      }

    } else {
      text = ((TextQuestion) questionAnswer).text;

    }

    showText(text);
  }

  public final void showText(String questionText) {
    // show text
    LogRunnable logRun = new LogRunnable(18, this, questionText);

    // Posted to the UI thread, so callers may run on any thread.
    activity.runOnUiThread(logRun);
  }

  public IconTextOutputController(BaseActivity activity) {
    super(activity);
  }

}
