package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.QuizDurationUnit;
import de.ralribex.chords.util.JsonUtil;

/**
 * state for the fretboard quiz
 */
public final class FretboardQuizState extends SettingsBase {

    public FretboardQuiz defaultQuiz;

    public FretboardQuiz quiz;

    public int durationUnit;

    public String inputNote;

    public String inputPosition;

    public String outputPosition;

    public String title;

    public boolean useMuted;

    public FretboardQuizState(String defaultTitle, Document parent) {
        super(defaultTitle, parent);
    }

    /**
     * @return the quiz
     */
    public final FretboardQuiz getQuiz() {
        // Created lazily, so this getter never returns null.
        if (quiz == null) {
            quiz = new FretboardQuiz();
        }
        return quiz;
    }

    /**
     * @param quiz the quiz to set
     */
    public final void setQuiz(final FretboardQuiz quiz) {
        this.quiz = quiz;
        if (quiz != null) {
            // Keeps the state name in step with the quiz name; a null quiz leaves the name
            // unchanged.
            this.name = quiz.getName();
        }
        notifyUpdated(null);
    }

    @Override
    public void reset() {
        quiz = new FretboardQuiz();
        durationUnit = QuizDurationUnit.getDefaultDuration();
        inputNote = null;
        title = null;
        useMuted = false;
        inputPosition = null;
        outputPosition = null;
    }

    @Override
    public void saveState() {
        // Skips saving while loadState runs, so listeners notified during a load do not write
        // half-loaded values back.
        if (this.loading) {
            return;
        }
        beginWrite();

        putString("qFJson", JsonUtil.fretboardQuizToJson(getQuiz()));
        putInt(durationUnit, "qFDu");
        putString("qFI", inputNote);
        putString("qFIp", inputPosition);
        putString("qFOp", outputPosition);
        putString("qFT", title);
        putBoolean("qFuM", useMuted);

        commit();
    }

    @Override
    public void loadState() {
        this.loading = true;
        beginLoad();

        // The quiz comes only from the stored JSON, with no fallback to the current value, whereas
        // every other field falls back to its current value when its key is missing.
        quiz = JsonUtil.parseFretboardQuiz(getString("qFJson", null));
        durationUnit = getInt(durationUnit, "qFDu");
        notifyUpdated(null);
        inputNote = getString("qFI", inputNote);
        notifyUpdated(null);
        inputPosition = getString("qFIp", inputPosition);
        notifyUpdated(null);
        outputPosition = getString("qFOp", outputPosition);
        notifyUpdated(null);
        title = getString("qFT", title);
        notifyUpdated(null);
        useMuted = getBoolean("qFuM", useMuted);
        notifyUpdated(null);

        // The flag is cleared only at the end; if a read throws, it stays set and saveState keeps
        // returning early.
        this.loading = false;

    }
}
