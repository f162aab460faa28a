/*
 * Builds scale degree quiz questions over the scale in scaleDegree: createQuestion picks one of
 * the degrees, passing the current question's degree to pick, and forName turns an answer title
 * back into the question for its degree.
 */
package unnamed;

import de.ralribex.chords.quiz.model.Quiz;

/** The answers of a scale degree quiz: the degrees of the quiz's scale, titled in Roman numerals. */
public final class ScaleDegreeAnswers extends QuizAnswers {
    public Scale scaleDegree;
    public int[] degrees;

    public ScaleDegreeAnswers(Quiz quiz) {
        super(quiz);
    }

    @Override
    public QuizQuestion createQuestion() {
        if (ArrayUtil.isEmpty(degrees) || scaleDegree == null) {
            return null;
        }
        Object last = currentQuestion == null ? null : currentQuestion.getDegree();
        return new ScaleDegreeQuestion(pick(degrees, last), scaleDegree);
    }

    @Override
    public QuizQuestion forName(String name) {
        if (titles == null || scaleDegree == null) {
            return null;
        }
        // titles[i] is taken to name degrees[i], so both arrays must share one order; a name with
        // no match gives null.
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(name)) {
                return new ScaleDegreeQuestion(degrees[i], scaleDegree);
            }
        }
        return null;
    }
}
