package unnamed;

import de.ralribex.chords.quiz.model.QuizOutput;

/**
 * Shows the question of an identify quiz on the fretboard: the positions a locate quiz takes as
 * its answer (the note, the interval's two notes, the chord's or scale's notes, root and degree),
 * drawn by a fretboard controller that takes no answers. Their names show with the solution only.
 */
public final class FretboardOutputController extends QuizHandler {
    public FretboardQuizController board;

    public FretboardOutputController(BaseActivity activity) {
        super(activity);
    }

    @Override
    public final QuizOutput getOutput() {
        return QuizOutput.Fretboard;
    }

    @Override
    public final void applyQuiz(QuizAnswers quizAnswers) {
        super.applyQuiz(quizAnswers);
        board.attachQuiz(quizAnswers);
        // the answer is picked from the list, not tapped
        board.fretboardView.setOnTouchListener(null);
    }

    @Override
    public final void showQuiz() {
    }

    @Override
    public final void reset() {
        currentValue = null;
        clearView();
    }

    @Override
    public final void clearView() {
        board.resetAnswers();
        board.fretboardView.refresh();
    }

    @Override
    public final void showQuestion(QuizQuestion value, boolean play) {
        board.present(value);
        board.setAnswerMode(true);
        super.showQuestion(value, play);
    }

    @Override
    public final void showSolution(boolean show) {
        board.fretboardPlug.labelEnabledOverride = show ? null : Boolean.FALSE;
        board.fretboardView.refresh();
    }
}
