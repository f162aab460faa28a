package unnamed;

/**
 * The set-list follower screen's deferred steps: kind 0 is the 10-second status check (it lets
 * the next setup queue the following check and refreshes the screen), kind 1 starts following
 * once the screen may use Wi-Fi.
 */
public final class FollowerRunnable implements Runnable {

    public final WifiFollowerController controller;
    public final int kind;

    public FollowerRunnable(WifiFollowerController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                controller.pendingCheck = false;
                controller.host.updateUI();
                break;
            case 1:
                controller.startFollower();
                break;
            default:
                App.logger.warn("FollowerRunnable: unknown kind " + kind);
                break;
        }
    }
}
