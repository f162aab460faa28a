package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.Quiz;

/**
 * The item actions of a quiz screen: kind 0 the ear quiz, kind 1 the fretboard quiz. A new item
 * is a fresh quiz of the screen's kind; a stored quiz item replaces the current quiz. Either way
 * the quiz goes to the screen's settings and the screen starts it over.
 */
public final class QuizControllerFactory extends ItemActionHandler {

    public final AbstractQuizActivity owner;
    public final int kind;

    public QuizControllerFactory(AbstractQuizActivity owner, BaseActivity activity, int kind) {
        super(activity);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void newItem() {
        start(kind == 0 ? new EarQuiz() : new FretboardQuiz());
    }

    @Override
    public void onReloadItem(StoreItem storeItem) {
        Quiz quiz = null;
        if (storeItem instanceof EarQuizSnapshot) {
            quiz = ((EarQuizSnapshot) storeItem).getQuiz();
        } else if (storeItem instanceof FretboardQuizSnapshot) {
            quiz = ((FretboardQuizSnapshot) storeItem).getQuiz();
        }
        if (quiz == null) {
            App.logger.warn("onReloadItem: no quiz in " + storeItem);
            return;
        }
        start(quiz);
    }

    /** Stores the quiz as the screen's current one and lets the screen load it again. */
    public void start(Quiz quiz) {
        owner.saveQuiz(quiz);
        owner.onAfterResume();
    }
}
