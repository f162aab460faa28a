package unnamed;

/**
 * Kind 1: on the UI thread after an online edit session start (OnlineEditTask 0). A started session
 * shows its share dialog, as resuming a running session does, and starts the syncing; a failed
 * start was already cleared and reported in the background.
 */
public final class ResultRunnable implements Runnable {

    public final SongEditOnlineController controller;
    public final OperationResult result;
    public final int kind;

    public ResultRunnable(SongEditOnlineController controller, OperationResult result, int kind) {
        this.controller = controller;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (result.isSuccess()) {
            SongEditOnlineController.showShareDialog(controller.activity);
            controller.scheduleSync();
        }
    }
}
