package unnamed;

import de.ralribex.chords.quiz.model.QuizSubject;

/** A chord quiz's question: a chord, answered by its name. */
public final class QuestionChord extends QuizQuestion {
    public final ChordDef chord;

    public QuestionChord(String name) {
        this(name, new ChordDef(name));
    }

    private QuestionChord(String name, ChordDef chord) {
        super(QuizSubject.Chord, name, chord);
        this.chord = chord;
    }

    @Override
    public Object getValue() {
        return answer;
    }
}
