/*
 * Runnable whose index picks a step on a WifiP2pServiceController. Indexes 0 to 2 run the optional
 * listener and refresh the UI. Index 3 checks the group role, but only while the service runs. Any
 * other index advertises the local service, runs the listener and restarts a delayed group check.
 */
package unnamed;

import android.os.Handler;

public final class WifiServiceTask implements Runnable {
    public final int index;
    public final WifiP2pServiceController owner;

    public WifiServiceTask(WifiP2pServiceController wifiService, int i) {
        this.index = i;
        this.owner = wifiService;
    }

    @Override
    public final void run() {
        // Cases 0, 1 and 2 do identical work and should stay in step when one of them changes.
        switch (this.index) {
            case 0: {
                WifiP2pServiceController service = this.owner;
                SetListSyncCallback callback = service.listener;
                if (callback != null) {
                    callback.run();
                }
                service.refreshUi();
                return;
            }
            case 1: {
                WifiP2pServiceController service = this.owner;
                SetListSyncCallback callback = service.listener;
                if (callback != null) {
                    callback.run();
                }
                service.refreshUi();
                return;
            }
            case 2: {
                WifiP2pServiceController service = this.owner;
                SetListSyncCallback callback = service.listener;
                if (callback != null) {
                    callback.run();
                }
                service.refreshUi();
                return;
            }
            case 3:
                // When the service is not running, the group-role check is skipped entirely.
                if (this.owner.serviceRunning) {
                    this.owner.checkGroupRole();
                    return;
                }
                return;
            default: {
                WifiP2pServiceController service = this.owner;
                App.logger.info("WifiC Service started");
                PlayerBase settings = service.state;
                // The leader's service is advertised; once the manager took it, it is recorded as
                // the local service (WifiP2pServiceStep step 3) and removed again by removeService.
                WifiP2pService p2p = service.p2p;
                p2p.service = settings;
                WifiP2pAction added = new WifiP2pAction("Add local service: ".concat(settings.getVisibleName()),
                        new WifiP2pServiceStep(p2p, settings, 3));
                // Sends the add request for the service info, with the WifiP2pAction built above
                // to run its step.
                new ServiceRequestCallback(p2p, settings.getServiceInfo(), added, 0).run();
                SetListSyncCallback callback = service.listener;
                if (callback != null) {
                    callback.run();
                }
                Handler handler = service.serverHandler;
                TaskRunnable2 timeoutTask = service.groupCheckRunnable;
                // Removing before posting keeps one pending group check from this task on this
                // handler. Each start restarts the 25000 ms delay instead of stacking another
                // check.
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, 25000);
                service.refreshUi();
                return;
            }
        }
    }
}
