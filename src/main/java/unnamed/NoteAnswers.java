package unnamed;

import de.ralribex.chords.quiz.model.Quiz;

/** The answers of a note quiz: the notes it allows. */
public final class NoteAnswers extends QuizAnswers {
    public int[] notesPossible;

    public NoteAnswers(Quiz quiz) {
        super(quiz);
    }

    @Override
    public QuizQuestion createQuestion() {
        // the quiz's notes as the run starts (its check may have reset them)
        notesPossible = quiz.getNotesPossible();
        if (ArrayUtil.isEmpty(notesPossible)) {
            return null;
        }
        return new NoteQuestion(pick(notesPossible, lastValue()));
    }

    @Override
    public QuizQuestion forNumber(int note) {
        return note < 0 ? null : new NoteQuestion(note);
    }
}
