package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.util.JsonUtil;

/**
 * A stored fretboard quiz (store group QUIZ_FRETBOARD): the quiz is kept as JSON in the item's "json"
 * property and read back lazily.
 */
public final class FretboardQuizSnapshot extends StoreItem {

    public FretboardQuiz quiz;

    public FretboardQuizSnapshot(FretboardQuiz quiz) {
        super(StoreGroup.QUIZ_FRETBOARD.id);
        setQuiz(quiz);
    }

    /** The stored quiz, or null when the item holds none. */
    public FretboardQuiz getQuiz() {
        if (quiz == null) {
            String json = getProperty("json");
            quiz = json != null ? JsonUtil.parseFretboardQuiz(json) : null;
        }
        return quiz;
    }

    public void setQuiz(FretboardQuiz quiz) {
        this.quiz = quiz;
        putString("json", quiz != null ? JsonUtil.fretboardQuizToJson(quiz) : null);
    }

    public FretboardQuiz getData() {
        return getQuiz();
    }

    public void setData(FretboardQuiz quiz) {
        setQuiz(quiz);
    }

    /** The item's name is also the quiz's name. */
    @Override
    public void setName(String name) {
        super.setName(name);
        if (getQuiz() != null) {
            quiz.setName(name);
            setQuiz(quiz);
        }
    }
}
