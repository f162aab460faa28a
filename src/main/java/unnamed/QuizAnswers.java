package unnamed;

import java.util.Random;

import de.ralribex.chords.quiz.model.Quiz;

/**
 * The answers a quiz allows and the questions it asks: each quiz type has its own kind (notes,
 * intervals, chords or scales by name, scale degrees). Makes the random questions of a run and the
 * question that a number or a name entered outside a run stands for.
 */
public abstract class QuizAnswers {
    public final Quiz quiz;
    public final Random random = new Random();
    /** The answer titles, in the order the quiz allows them. */
    public String[] titles;
    /** The question last asked. */
    public QuizQuestion currentQuestion;

    public QuizAnswers(Quiz quiz) {
        this.quiz = quiz;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /** A new random question, or null when the quiz allows no answer. */
    public abstract QuizQuestion createQuestion();

    /** The question that a note or a semitone count stands for; null for quizzes asked by name. */
    public QuizQuestion forNumber(int number) {
        return null;
    }

    /** The question that an answer's name stands for; null for quizzes asked by number. */
    public QuizQuestion forName(String name) {
        return null;
    }

    /** A random entry of values, avoiding the last question's value when there is a choice. */
    public final int pick(int[] values, Object last) {
        int index = random.nextInt(values.length);
        if (values.length > 1 && last != null && last.equals(values[index])) {
            index = (index + 1 + random.nextInt(values.length - 1)) % values.length;
        }
        return values[index];
    }

    public final String pick(String[] values, Object last) {
        int index = random.nextInt(values.length);
        if (values.length > 1 && last != null && last.equals(values[index])) {
            index = (index + 1 + random.nextInt(values.length - 1)) % values.length;
        }
        return values[index];
    }

    /** The value of the question asked last, or null. */
    public final Object lastValue() {
        return currentQuestion == null ? null : currentQuestion.getValue();
    }
}
