package unnamed;

import de.ralribex.chords.quiz.model.Quiz;

/**
 * The item actions of a quiz screen: kind 0 the ear quiz, kind 1 the fretboard quiz. A new item
 * is registered for the screen's group and its settings page opens, whose forward starts the
 * quiz; a stored quiz item replaces the current quiz, which the screen starts over.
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
        NewItemHelper.createAndOpen(activity, activity.getStoreGroup());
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
