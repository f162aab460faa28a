package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

/**
 * The roles of ActionHandler that no caller in the program builds: a login callback's constructor
 * over an API client, a song list's refresh and the fretboard quiz's end (storing the finished quiz)
 * with its current quiz. They stood in ActionHandler and need classes and members of another
 * version of the app (PingTweet, ApiClient, LoginCallback, SyncListener, AppModels.addStoreItem), so
 * this file stays out of the build (README).
 */
public class ActionHandlerRoles implements LoginCallback, SyncListener {

    public final int kind;

    public final Object target;

    public ActionHandlerRoles(PingTweet pingTweet, ApiClient apiClient, int i10) {
        this.kind = i10;
        this.target = apiClient;
    }

    @Override
    public void onRefresh() {
        ((SongListController) this.target).onSetup();
    }

    /**
     * The quiz is captured before currentQuiz is nulled, so the stored item still gets it.
     */
    public void endQuiz() {
        FretboardQuizState practiceQuizSettings = AppModels.getFretboardQuiz();
        practiceQuizSettings.setQuiz(practiceQuizSettings.defaultQuiz);
        FretboardQuiz fretboardQuiz = practiceQuizSettings.defaultQuiz;
        practiceQuizSettings.defaultQuiz = null;
        AppModels.addStoreItem(StoreGroup.QUIZ_FRETBOARD, new FretboardQuizSnapshot(fretboardQuiz));
    }

    public FretboardQuiz getQuiz() {
        return AppModels.getFretboardQuiz().getQuiz();
    }

}
