package unnamed;

import de.ralribex.chords.quiz.model.Quiz;

/**
 * The answers of a quiz asked by name: chords (kind 0) or scales (kind 1, in their stored form,
 * e.g. "C major"), one title each.
 */
public final class TitledAnswers extends QuizAnswers {
    public static final int CHORDS = 0;
    public static final int SCALES = 1;

    public final int kind;

    public TitledAnswers(Quiz quiz, int kind) {
        super(quiz);
        this.kind = kind;
    }

    @Override
    public QuizQuestion createQuestion() {
        if (titles == null || titles.length == 0) {
            return null;
        }
        Object last = currentQuestion == null ? null : currentQuestion.answer;
        return forName(pick(titles, last));
    }

    @Override
    public QuizQuestion forName(String name) {
        if (StringUtils.isBlank(name)) {
            return null;
        }
        if (kind == CHORDS) {
            return new QuestionChord(name);
        }
        return new QuestionScale(TextFormatter.parseScale(name), name);
    }
}
