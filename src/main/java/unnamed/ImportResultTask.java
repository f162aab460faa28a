package unnamed;

/**
 * Runs on the UI thread once the online song import announced its session (kind 0): on success
 * the session's expiry restarts, its dialog (link and id) shows and the session check is
 * scheduled; either way the import screen refreshes (a failure was already reported).
 */
public final class ImportResultTask implements Runnable {

    public final SongImportOnlineController controller;
    public final OperationResult result;
    public final int kind;

    public ImportResultTask(SongImportOnlineController controller, OperationResult result, int kind) {
        this.controller = controller;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (result.isSuccess()) {
                    SongImportOnlineController.touchSession();
                    SongImportOnlineController.showSessionDialog(controller.activity);
                    controller.scheduleSessionCheck();
                }
                controller.activity.updateUI();
                break;
            default:
                App.logger.warn("ImportResultTask: unknown kind " + kind);
                break;
        }
    }
}
