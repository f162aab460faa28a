/*
 * Calls onSetup on the stored WifiP2pEntryView each time it runs; every kind value leads to that
 * same call.
 */
package unnamed;

public final class DelayedInvoker implements Runnable {

    // region const...

    public final int kind;
    /**
     * View whose setup runs; the final field keeps a reference to it for the invoker's lifetime.
     */
    public final WifiP2pEntryView view;

    // endregion

    // region const...

    public DelayedInvoker(WifiP2pEntryView wifiP2pEntryView, int kind) {
        this.kind = kind;
        this.view = wifiP2pEntryView;
    }

    // endregion

    // region impl...

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.onSetup();
                return;
            default:
                this.view.onSetup();
                return;
        }
    }

    // endregion
}
