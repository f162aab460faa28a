/*
 * Turns the quiz's allowed intervals into questions: one picked from intervalsPossible, one for a
 * given semitone count, or one for an interval's short name; null means no question could be made.
 */
package unnamed;

import de.ralribex.chords.quiz.model.Quiz;

/** The answers of an interval quiz: the intervals it allows, as semitone counts and short names. */
public final class IntervalAnswers extends QuizAnswers {
    public int[] intervalsPossible;
    public String[] intervalNames;

    public IntervalAnswers(Quiz quiz) {
        super(quiz);
    }

    @Override
    public QuizQuestion createQuestion() {
        if (ArrayUtil.isEmpty(intervalsPossible)) {
            return null;
        }
        return new QuestionInterval(pick(intervalsPossible, lastValue()));
    }

    @Override
    public QuizQuestion forNumber(int semitones) {
        // A negative count yields no question; any other count is passed on unchanged.
        return semitones < 0 ? null : new QuestionInterval(semitones);
    }

    @Override
    public QuizQuestion forName(String name) {
        // Matching is exact and case sensitive, so "m3" gives 3 semitones, "M3" gives 4, and "m3 "
        // gives null.
        Interval interval = Interval.fromShortName(name);
        return interval == null ? null : new QuestionInterval(interval.semitones);
    }
}
