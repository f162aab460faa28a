package unnamed;


/**
 * The roles of ActionHandler that no caller in the program builds: a login callback's constructor
 * over an API client and a song list's refresh. They stood in ActionHandler and need classes of
 * another version of the app (PingTweet, ApiClient, LoginCallback, SyncListener), so this file stays
 * out of the build (README).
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
}
