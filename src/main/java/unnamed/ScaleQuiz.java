/*
 * Runs a quiz whose questions are shown on a ScaleView. applyQuiz and showQuestion run the base
 * QuizHandler logic first, then update the view with the quiz title, the question text, or the
 * Scale taken from the question context.
 */
package unnamed;

import de.ralribex.chords.quiz.model.QuizOutput;
import de.ralribex.chords.quiz.model.QuizType;
import de.bravitro.droid.scale.ScaleView;

public final class ScaleQuiz extends QuizHandler {
    public ScaleView scaleView;

    @Override
    public final void clearView() {
        scaleView.setScale(null);
    }

    @Override
    public final QuizOutput getOutput() {
        return QuizOutput.Scale;
    }

    @Override
    public final void showQuiz() {
    }

    @Override
    public final void reset() {
        // Clears both the handler's current value and the drawn scale, whereas clearView empties
        // only the view.
        this.currentValue = null;
        this.scaleView.setScale(null);
    }

    @Override
    public final void applyQuiz(QuizAnswers quizAnswers) {
        super.applyQuiz(quizAnswers);
        ScaleView scaleView = this.scaleView;
        QuizType type = quizAnswers.quiz.getType();
        scaleView.setTitleEmpty(StringUtils.getQuizTitle(this.activity, type));
    }

    @Override
    public final void showSolution(boolean show) {
        // Revealing the solution toggles both the scale name and the note names; invalidate makes
        // the view redraw with the new flags.
        ScaleView scaleView = this.scaleView;
        scaleView.setShowName(show);
        scaleView.setShowNoteNames(show);
        scaleView.invalidate();
    }

    @Override
    public final void showQuestion(QuizQuestion question, boolean play) {
        ScaleView scaleView = this.scaleView;
        super.showQuestion(question, play);
        // Text questions replace only the title and leave any earlier scale drawn; any other
        // question must carry a Scale as its context, or the cast fails.
        if (question instanceof TextQuestion) {
            scaleView.setTitleEmpty(((TextQuestion) question).text);
        } else {
            scaleView.setScale((Scale) question.getContext());
        }
    }

    public ScaleQuiz(BaseActivity quizActivity) {
        super(quizActivity);
    }
}
