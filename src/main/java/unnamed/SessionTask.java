package unnamed;

/**
 * Sends a session's JSON (e.g. its end) to the server in the background: kind 1 an online
 * editing session ({@link SongEditOnlineController#startSession}), 3 an online import session
 * ({@link SongImportOnlineController#postSessionUpdate}), 4 a live broadcast
 * ({@link SongLiveController#registerSession}). Id and token are the session's at the
 * time the task was made, as the shared session state may already be reset when it runs.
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
        if (kind == 1) {
            SongEditOnlineController.startSession(sessionId, token, json);
        } else if (kind == 4) {
            SongLiveController.registerSession(sessionId, token, json);
        } else {
            SongImportOnlineController.postSessionUpdate(sessionId, token, json);
        }
    }
}
