package unnamed;

/**
 * Sends the end of an online session (its JSON with "ended") to the server in the background:
 * kind 1 an online editing session, 3 an online import session, 4 a live broadcast. Id and token
 * are the session's at the time the task was made, as the shared session state is reset right
 * after; unlike starting a session, ending one does not store it as the session to continue.
 */
public final class SessionTask implements Runnable {

    public final int kind;
    public final String sessionId;
    public final String token;
    public final String json;

    public SessionTask(int kind, String sessionId, String token, String json) {
        this.kind = kind;
        this.sessionId = sessionId;
        this.token = token;
        this.json = json;
    }

    @Override
    public void run() {
        // Without an id or token there is no session to end.
        if (sessionId == null || token == null) {
            return;
        }
        String url;
        switch (kind) {
            case 1:
                url = "https://songs.example/song/edit2/edit.php?session=";
                break;
            case 4:
                url = "https://songlive.example/song/live/live.php?session=";
                break;
            default:
                url = "https://songimport.example/song/edit2/edit.php?session=";
                break;
        }
        OperationResult result = MessageHelper.httpPostJson(url.concat(sessionId), token, json);
        if (!result.isSuccess()) {
            AppLog.getInstance().warn(Strings2.concat2("Ending the online session failed: ", sessionId));
        }
    }
}
