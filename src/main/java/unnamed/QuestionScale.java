package unnamed;

import de.ralribex.chords.quiz.model.QuizSubject;

/** A scale quiz's question: a scale on a root, answered by the scale's name. */
public final class QuestionScale extends QuizQuestion {
    public final Scale scale;

    public QuestionScale(Scale scale, String name) {
        super(QuizSubject.Scale, name, scale);
        this.scale = scale;
    }

    @Override
    public Object getValue() {
        return answer;
    }
}
