package unnamed;

import de.ralribex.chords.quiz.model.QuizInput;
import de.bravitro.droid.tuner.TunerNoteCC;

/**
 * Takes a quiz's answers from the microphone: the tuner view hands each note it hears to this
 * input, which judges it against the open question. Its answers come as they are played, so the
 * quiz shows the time of each question.
 */
public final class TimedCountdownTask extends CountdownTask implements NoteAnswerListener {
    public final TunerNoteCC tuner;
    /** The note judged last, and the note heard last: a held note is judged only once. */
    public int lastAnsweredNote = -1;
    public int lastHeardNote = -1;

    public TimedCountdownTask(BaseActivity activity, TunerNoteCC tuner) {
        super(activity);
        this.tuner = tuner;
    }

    @Override
    public QuizInput getInputType() {
        return QuizInput.Microphone;
    }

    @Override
    public void onStart() {
        tuner.setTunerListener(this);
    }

    @Override
    public void setSubject(QuizQuestion question) {
        this.question = question;
        lastAnsweredNote = -1;
    }

    /** The microphone input has nothing to mark: the output shows the answer. */
    @Override
    public void setAnswerMode(boolean show) {
    }

    @Override
    public void refreshAnswerDisplay() {
    }

    @Override
    public void resetAnswers() {
        question = null;
        lastAnsweredNote = -1;
        lastHeardNote = -1;
    }

    @Override
    public void release() {
        super.release();
        tuner.setTunerListener(null);
    }
}
