package unnamed;

import de.ralribex.chords.quiz.model.QuizSubject;

/**
 * One question of a quiz: what it asks about (its subject), the answer as text (a note or
 * degree name) and the value the answer is judged against (a note, a scale, ...).
 */
public abstract class QuizQuestion {

    public final QuizSubject subject;

    /** The right answer as text. */
    public final String answer;

    /** The value the question is about: the note of a note question, the scale of a degree question. */
    public final Object context;

    public QuizQuestion(final QuizSubject subject, final String answer, final Object context) {
        this.subject = subject;
        this.answer = answer;
        this.context = context;
    }

    /** The answer of this question when none was given in time: it counts as wrong. */
    public QuizAnswer createAnswer() {
        return new QuizAnswer("", answer, true);
    }

    /** The value an answer is judged against. */
    public Object getValue() {
        return context;
    }

    public Object getContext() {
        return context;
    }

    /** The scale degree asked for; null for questions that ask for none. */
    public Object getDegree() {
        return null;
    }
}
