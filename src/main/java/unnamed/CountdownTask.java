package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizInput;

/**
 * Takes the answers of a running quiz on one input (fretboard, piano, answer list): shows the
 * current question's answer side, judges what the user enters and hands the judgement to the run.
 * Subclasses draw and judge; this base keeps the quiz, the current question and the cheat state.
 */
public abstract class CountdownTask {
    public final BaseActivity activity;
    public Quiz quiz;
    public QuizAnswers answers;
    /** The question being answered; null when none is open (answered, or no run). */
    public QuizQuestion question;
    /** The run that receives the judged answers; null once the run ended. */
    public QuizRun callback;
    /** The run this input belongs to, set before {@link #start()}. */
    public QuizRun quizState;
    /** Without an open question an entry is shown on this controller's output instead of judged. */
    public QuizController answerController;
    public final AtomicBoolean stopped = new AtomicBoolean();
    public boolean cheated;

    public CountdownTask(BaseActivity activity) {
        this.activity = activity;
    }

    public abstract QuizInput getInputType();

    /** Prepares the input for a new question. */
    public abstract void setSubject(QuizQuestion question);

    /** Shows (true) or hides the answer of the current question. */
    public abstract void setAnswerMode(boolean show);

    /** Marks the right answer of the current question, by default by showing the answer. */
    public void refreshAnswerDisplay() {
        setAnswerMode(true);
    }

    /** Clears what the last question left on the input. */
    public abstract void resetAnswers();

    /** Shows what the quiz allows to answer (for note quizzes, the possible notes). */
    public void updateNoteAnswers() {
    }

    /** Called when a run starts, after the input was cleared. */
    public void onStart() {
    }

    public void attachQuiz(QuizAnswers answers) {
        this.answers = answers;
        this.quiz = answers.quiz;
    }

    /** Called when a run starts: clears the last run's answers and connects to the run. */
    public void start() {
        stopped.set(false);
        cheated = false;
        callback = quizState;
        resetAnswers();
        onStart();
        // the run's first question
        quizState.askNextQuestion();
    }

    /** Puts the next question to the user. */
    public void present(QuizQuestion question) {
        resetAnswers();
        setSubject(question);
        if (cheated) {
            setAnswerMode(true);
        }
    }

    public void setCheated(boolean cheated) {
        this.cheated = cheated;
        if (question != null) {
            setAnswerMode(cheated);
        }
    }

    /**
     * Judges an answer given as a note (a fret's or key's tone). Returns whether it was taken: false
     * when no question is open or no run listens.
     */
    public boolean onFretAnswered(int note, Judgement judgement) {
        String given = quiz != null && quiz.isCorrectOctave() ? NoteNames.getLocalizedName(note) : NoteNotation.getNoteName(note);
        return answered(given, judgement);
    }

    /** Judges an answer given by its name. Returns whether it was taken. */
    public boolean onNameAnswered(String given, Judgement judgement) {
        return answered(given, judgement);
    }

    private boolean answered(String given, Judgement judgement) {
        QuizRun run = callback;
        if (question == null || run == null || stopped.get()) {
            return false;
        }
        boolean wrong = judgement == Judgement.Wrong;
        run.onAnswer(new QuizAnswer(given, question.answer, wrong));
        return true;
    }

    /** Called when a run ends. */
    public void release() {
        question = null;
        resetAnswers();
        updateNoteAnswers();
    }
}
