/*
 * Quiz output controller that shows questions, reference notes and solutions as HTML text in an
 * HtmlTextView, with every text change going through showText, which posts the update to the UI
 * thread. reset and applyQuiz clear the current question and show the generic prompt; refresh and
 * showReferenceNote also post a DelayedRunnable on the UI thread.
 */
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
public final class IconTextOutputController extends QuizHandler {

  public ValueAnimator shakeAnimator;
  public Drawable icon;
  /**
   * Receives the text; clearView strips all four compound drawables from it.
   */
  public HtmlTextView outputView;

  @Override
  public final void clearView() {
    // just remove the icon
    outputView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
        null, null);
  }

  @Override
  public final QuizOutput getOutput() {
    // Reports QuizOutput.Tone no matter what output the quiz itself is set to.
    return QuizOutput.Tone;
  }

  @Override
  public final void showQuiz() {
  }

  public final void showQuestion() {
    showText(getQuestionText());
  }

  @Override
  public final void reset() {
    // Clearing the current question makes getQuestionText fall back to the quiz subject prompt.
    currentValue = null;

    showText(getQuestionText());
  }

  @Override
  public final void applyQuiz(QuizAnswers quizAnswers) {
    // The base class applies the answers first, and reset then shows the prompt for the new state.
    super.applyQuiz(quizAnswers);

    reset();
  }

  @Override
  public final void showSolution(boolean cheat) {
    // Shows the answer for the quiz subject, or the question text again when `cheat` is false.
    // Subjects not listed leave the text empty. Other subjects show the question's answer text.
    String text = "";

    if (cheat) {
      if (currentValue != null) {
        if (quiz.isSubjectChord()) {
          text = currentValue.answer;

        } else if (quiz.isSubjectScale()) {
          // Only scale answers pass through TextFormatter before display.
          text = TextFormatter.format(currentValue.answer);

        } else if (quiz.isSubjectScaleDegree()) {
          text = currentValue.answer;

        } else if (quiz.isSubjectInterval()) {
          text = currentValue.answer;

        } else if (quiz.isSubjectNote()) {
          // Without octave checking the integer value is named through NoteNotation; with it, a
          // NoteQuestion's note is named through NoteNames, and any other question type is logged
          // and leaves the text empty.
          if (!quiz.isCorrectOctave()) {
            int note = ((Integer) currentValue.getValue()).intValue();
            text = NoteNotation.getNoteName(note);

          } else if (currentValue instanceof NoteQuestion) {
            text = NoteNames.getName(((NoteQuestion) currentValue).getNote());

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

  public final boolean usesAnimation() {
    return true;
  }

  public final void refresh() {
    BaseActivity activity = this.activity;
    activity.runOnUiThread(new DelayedRunnable(10, this));
  }

  public final void showReferenceNote() {
    BaseActivity activity = this.activity;
    String text = "";
    // Shown only when a quiz is set and its reference note is zero or more; otherwise the text is
    // cleared.
    if (quiz != null && quiz.getReferenceNote() >= 0) {
      StringBuilder bld = new StringBuilder();

      // A resource string and a space come before the note name.
      Utils.appendResString(activity, 2131822497, bld,
          " ");

      String notename = NoteNotation
          .getNoteName(quiz.getReferenceNote());

      bld.append(notename);

      text = bld.toString();

      if (quiz.isSubjectScaleDegree() && quiz.getScaleDegree() != null) {
        // The scale degree title goes on its own line above, joined by an HTML break that
        // HtmlTextView renders.
        text = quiz.getScaleDegree().getTitle() + ":<br>" + text;
      }
    }

    showText(text);

    activity.runOnUiThread(new DelayedRunnable(10, this));
  }

  @Override
  public final void showQuestion(QuizQuestion questionAnswer, boolean t) {
    // The base class records the question before the text is chosen.
    super.showQuestion(questionAnswer, t);

    String text = "";
    // When `t` is true the subject name plus " ?" is shown, unless the quiz asks in text: then,
    // as when `t` is false, the question's answer text is shown.
    if (t && !(quiz != null && quiz.getOutput() == QuizOutput.Text)) {
      if (null != quiz) {
        QuizSubject subject = quiz.getSubject();
        text = StringUtils.getQuizSubjectName(activity, subject) + " ?";

        if (quiz.isSubjectScaleDegree() && quiz.getScaleDegree() != null) {
          text = quiz.getScaleDegree().getTitle() + ":<br>" + text;
        }
      }

    } else {
      text = questionAnswer.answer;

    }

    showText(text);
  }

  /** The shown question: a text question's own text, otherwise the quiz subject asked for. */
  public final String getQuestionText() {
    if (currentValue instanceof TextQuestion) {
      return ((TextQuestion) currentValue).text;
    }
    if (quiz == null) {
      return "";
    }
    String text = StringUtils.getQuizSubjectName(activity, quiz.getSubject()) + " ?";
    if (quiz.isSubjectScaleDegree() && quiz.getScaleDegree() != null) {
      text = quiz.getScaleDegree().getTitle() + ":<br>" + text;
    }
    return text;
  }

  public final void showText(String questionText) {
    // show text
    TaskRunner3 logRun = new TaskRunner3(18, this, questionText);

    // The update is posted to the UI thread, so callers off that thread can use it too; the task
    // holds this controller and the text.
    activity.runOnUiThread(logRun);
  }

  public IconTextOutputController(BaseActivity activity) {
    super(activity);
  }

}
