package unnamed;

import de.ralribex.chords.quiz.model.QuizSubject;

/**
 * A question asked as text (a chord, scale, interval or degree name); the text is also the answer
 * it is judged against.
 */
public class TextQuestion extends QuizQuestion {

    public final String text;

    public TextQuestion(final QuizSubject subject, final String text) {
        super(subject, text, text);
        this.text = text;
    }
}
