package unnamed;

import java.util.Random;

import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizOutput;
import de.ralribex.chords.tone.model.TonesPlayingDirection;

/**
 * Shows the questions of a running quiz on one output (scale, piano, ...). Subclasses draw; this
 * base keeps the quiz, the shown question and the cheat state.
 */
public abstract class QuizHandler {
    public final BaseActivity activity;
    public final Random random = new Random();
    public Quiz quiz;
    public QuizAnswers answers;
    public QuizQuestion currentValue;
    /** A delayed playback step, removed from the activity's handler before a new one starts. */
    public Runnable pendingAction;
    public boolean timed;
    public boolean cheated;

    public QuizHandler(BaseActivity activity) {
        this.activity = activity;
    }

    public abstract void clearView();

    public abstract QuizOutput getOutput();

    /** Draws what the quiz itself shows before any question (e.g. the possible keys). */
    public abstract void showQuiz();

    public abstract void reset();

    public abstract void showSolution(boolean show);

    public void applyQuiz(QuizAnswers quizAnswers) {
        answers = quizAnswers;
        quiz = quizAnswers.quiz;
    }

    /**
     * Shows a question; with play (a new question) an ear-training quiz also sounds it
     * (TaskRunner3 kind 17, which ends in afterPlay).
     */
    public void showQuestion(QuizQuestion value, boolean play) {
        currentValue = value;
        showSolution(cheated);
        if (play && quiz != null && quiz.isCategoryEar()) {
            activity.runOnUiThread(new TaskRunner3(17, this, value));
        }
    }

    /** Called once a question was sounded; outputs that show the playing override it. */
    public void afterPlay() {
    }

    /** Called when a run starts: clears the last run's question and shows the quiz. */
    public void start() {
        cheated = false;
        reset();
        showQuiz();
    }

    public void setCheated(boolean cheated) {
        this.cheated = cheated;
        showSolution(cheated);
    }

    public TonesPlayingDirection getDirection() {
        return quiz.getTonesPlayingDirection();
    }

    /** Called when a run ends. */
    public void release() {
        if (pendingAction != null) {
            activity.getMainHandler().removeCallbacks(pendingAction);
            pendingAction = null;
        }
        currentValue = null;
        clearView();
    }
}
