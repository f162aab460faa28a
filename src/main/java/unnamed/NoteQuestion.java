package unnamed;

import de.ralribex.chords.quiz.model.QuizSubject;

/**
 * A note quiz's question that asks for one note in its octave: the quiz judges an answer against
 * the note itself when the octave must be right, otherwise against its name.
 */
public class NoteQuestion extends QuizQuestion {

    public final int note;

    public NoteQuestion(final int note) {
        super(QuizSubject.Note, NoteNames.getName(note), Integer.valueOf(note));
        this.note = note;
    }

    public int getNote() {
        return note;
    }
}
