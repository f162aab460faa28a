package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.util.JsonUtil;

/**
 * A stored ear quiz (store group QUIZ_EAR): the quiz is kept as JSON in the item's "json"
 * property and read back lazily.
 */
public final class EarQuizSnapshot extends StoreItem {

    public EarQuiz quiz;

    public EarQuizSnapshot(EarQuiz quiz) {
        super(StoreGroup.QUIZ_EAR.id);
        setQuiz(quiz);
    }

    /** The stored quiz, or null when the item holds none. */
    public EarQuiz getQuiz() {
        if (quiz == null) {
            String json = getProperty("json");
            quiz = json != null ? JsonUtil.parseEarQuiz(json) : null;
        }
        return quiz;
    }

    public void setQuiz(EarQuiz quiz) {
        this.quiz = quiz;
        putString("json", quiz != null ? JsonUtil.earQuizToJson(quiz) : null);
    }

    public EarQuiz getData() {
        return getQuiz();
    }

    public void setData(EarQuiz quiz) {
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
