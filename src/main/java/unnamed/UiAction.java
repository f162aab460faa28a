package unnamed;

/**
 * Steps of the purchase manager that take no arguments. Kind 5 runs in the background of the
 * store's purchase check: it waits while the purchase query is still answering (up to 6 times
 * 500 ms, as AppNavigator.checkPurchase waits), so that the status shown next is complete. Kind 6
 * runs on the UI thread once the purchases are queried: the screen in front shows the new state.
 */
public final class UiAction implements Runnable {
    public final int kind;

    public UiAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            for (int attempt = 0; attempt < 6 && App.playerService.isPurchaseStateLoading(); attempt++) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            return;
        }
        BaseActivity activity = App.foregroundActivity;
        if (activity != null && !activity.isDestroyed()) {
            activity.updateUI();
        }
    }
}
