package unnamed;

import org.json.JSONObject;

/**
 * On the UI thread after the online import session was asked for songs (ChordTask 2): a session
 * ended on the server is closed here too; songs of a newer version are handed to the device
 * import; then the next check is scheduled.
 */
public final class SongImportResultHandler implements Runnable {

    public final SongImportOnlineController controller;
    public final OperationResult result;
    public final int kind;

    public SongImportResultHandler(SongImportOnlineController controller, OperationResult result, int kind) {
        this.controller = controller;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!SongImportOnlineController.isSessionActive()) {
            return;
        }
        if (result.isSuccess() && !StringUtils.isBlank(result.body)) {
            try {
                JSONObject json = new JSONObject(result.body);
                if (json.optBoolean("ended", false)) {
                    SongImportOnlineController.closeSession("the session was ended online");
                    return;
                }
                int version = json.optInt("version", SongImportOnlineController.localVersion);
                if (version > SongImportOnlineController.localVersion) {
                    SongImportOnlineController.localVersion = version;
                    AppModels.getSongbook().putInt(version, "songImportSessionVersion");
                    controller.startDeviceImport(json.optString("song", null));
                }
            } catch (Exception e) {
                AppLog.getLogger().error(e, "SongImportResultHandler");
            }
        }
        controller.scheduleSessionCheck();
    }
}
