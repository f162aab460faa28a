package unnamed;

import org.json.JSONObject;

/**
 * On the UI thread after the online editing session was asked for changes (ChordTask 1): a
 * session ended on the server is closed here too; a newer version of the song text is applied to
 * the song; then the next check is scheduled.
 */
public final class SongEditResultHandler implements Runnable {

    public final SongEditOnlineController controller;
    public final OperationResult result;
    public final int kind;

    public SongEditResultHandler(SongEditOnlineController controller, OperationResult result, int kind) {
        this.controller = controller;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!SongEditOnlineController.isSessionActive()) {
            return;
        }
        if (result.isSuccess() && !StringUtils.isBlank(result.body)) {
            try {
                JSONObject json = new JSONObject(result.body);
                if (json.optBoolean("ended", false)) {
                    SongEditOnlineController.closeSession("the session was ended online");
                    return;
                }
                int version = json.optInt("version", SongEditOnlineController.sessionVersion);
                if (version > SongEditOnlineController.sessionVersion) {
                    SongEditOnlineController.sessionVersion = version;
                    AppModels.getSongbook().putInt(version, "songEditSessionVersion");
                    controller.publishTitleFromServer(json.optString("song", null));
                }
            } catch (Exception e) {
                AppLog.getInstance().error(e, "SongEditResultHandler");
            }
        }
        controller.scheduleSync();
    }
}
