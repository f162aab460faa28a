/*
 * Holds the settings of the fretboard quiz screen and persists them through PrefixedSettings under
 * short keys. Each setter assigns one field and then calls notifyUpdated(null). saveState writes
 * the quiz as JSON plus the plain fields between beginWrite and commit. loadState reads every key
 * back, using the current field value as the default, and notifies after each field. reset
 * restores defaults without notifying or saving.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.QuizDurationUnit;
import de.ralribex.chords.util.JsonUtil;

/**
 * state for the fretboard quiz
 */
public final class FretboardQuizState extends PrefixedSettings {

    public FretboardQuiz defaultQuiz;

    public FretboardQuiz quiz;

    public int durationUnit;

    public String instrument;

    public String inputPosition;

    public String outputPosition;

    public String title;

    public boolean useMuted;

    /** A message for the quiz screen; not stored. */
    public String message;

    /** The name of the quiz item the state holds. */
    public String itemName;

    public FretboardQuizState(String defaultTitle, Document parent) {
        super(defaultTitle, parent);
    }

    /**
     * @return the quiz
     */
    public final FretboardQuiz getQuiz() {
        // Creates an empty quiz on demand, so getQuiz never returns null and saveState always has
        // a quiz to serialize.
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
        // Passing null clears the quiz but leaves the previous itemName in place.
        if (quiz != null) {
            this.itemName = quiz.getName();
        }
        notifyUpdated(null);
    }

    public final void setDefaultQuiz(final FretboardQuiz quiz) {
        this.defaultQuiz = quiz;
        notifyUpdated(null);
    }

    public final void setInstrument(final String instrument) {
        this.instrument = instrument;
        notifyUpdated(null);
    }

    public final void setTitle(final String title) {
        this.title = title;
        notifyUpdated(null);
    }

    public final void setInputPosition(final String inputPosition) {
        this.inputPosition = inputPosition;
        notifyUpdated(null);
    }

    public final void setOutputPosition(final String outputPosition) {
        this.outputPosition = outputPosition;
        notifyUpdated(null);
    }

    public final void setUseMuted(final boolean useMuted) {
        this.useMuted = useMuted;
        notifyUpdated(null);
    }

    public final void setMessage(final String message) {
        this.message = message;
        notifyUpdated(null);
    }

    @Override
    public void reset() {
        // Leaves defaultQuiz, message and itemName untouched.
        quiz = new FretboardQuiz();
        durationUnit = QuizDurationUnit.getDefaultDuration();
        instrument = null;
        title = null;
        useMuted = false;
        inputPosition = null;
        outputPosition = null;
    }

    @Override
    public void saveState() {
        // Nothing is written while loading is true. Without this guard, a save reached during
        // loadState's notifications would store a mix of old and newly read values.
        if (this.loading) {
            return;
        }
        beginWrite();

        putString("qFJson", JsonUtil.fretboardQuizToJson(getQuiz()));
        putInt(durationUnit, "qFDu");
        putString("qFI", instrument);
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

        // The quiz has no fallback: with no stored entry the parser gets null. itemName changes
        // only when the result is non-null.
        quiz = JsonUtil.parseFretboardQuiz(getString("qFJson", null));
        if (quiz != null) itemName = quiz.getName();
        // The remaining fields pass their current value as the default, so a missing key leaves
        // that field unchanged.
        durationUnit = getInt(durationUnit, "qFDu");
        notifyUpdated(null);
        instrument = getString("qFI", instrument);
        notifyUpdated(null);
        inputPosition = getString("qFIp", inputPosition);
        notifyUpdated(null);
        outputPosition = getString("qFOp", outputPosition);
        notifyUpdated(null);
        title = getString("qFT", title);
        notifyUpdated(null);
        useMuted = getBoolean("qFuM", useMuted);
        notifyUpdated(null);

        // Saves stay blocked until this line runs.
        this.loading = false;

    }
}
