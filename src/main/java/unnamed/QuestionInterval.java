package unnamed;

import de.ralribex.chords.quiz.model.QuizSubject;

/** An interval quiz's question: the interval of a number of semitones, answered by its short name. */
public final class QuestionInterval extends QuizQuestion {
    public final int semitones;

    public QuestionInterval(int semitones) {
        super(QuizSubject.Interval, Interval.byIndex(semitones).shortName, Integer.valueOf(semitones));
        this.semitones = semitones;
    }
}
