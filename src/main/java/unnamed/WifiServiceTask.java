package unnamed;

import android.os.Handler;

/**
 * One runnable type for several WifiService callbacks; index selects which step runs.
 */
public final class WifiServiceTask implements Runnable {
    public final int index;
    public final WifiService owner;

    public WifiServiceTask(WifiService wifiService, int i) {
        this.index = i;
        this.owner = wifiService;
    }

    @Override
    public final void run() {
        switch (this.index) {
            // Cases 0 to 2 behave the same: notify the listener if one is set, then proceed.
            case 0: {
                WifiService service = this.owner;
                StartCallback callback = service.listener;
                if (callback != null) {
                    callback.run();
                }
                service.proceed();
                return;
            }
            case 1: {
                WifiService service = this.owner;
                StartCallback callback = service.listener;
                if (callback != null) {
                    callback.run();
                }
                service.proceed();
                return;
            }
            case 2: {
                WifiService service = this.owner;
                StartCallback callback = service.listener;
                if (callback != null) {
                    callback.run();
                }
                service.proceed();
                return;
            }
            case 3:
                // Restarts only while the service is still active; otherwise does nothing.
                if (this.owner.active) {
                    this.owner.restart();
                    return;
                }
                return;
            default: {
                WifiService service = this.owner;
                App.logger.info("WifiC Service started");
                WifiSettings settings = service.settings;
                service.connect(settings, settings.address);
                StartCallback callback = service.listener;
                if (callback != null) {
                    callback.run();
                }
                Handler handler = service.handler;
                TimeoutTask timeoutTask = service.timeoutTask;
                // Removing first keeps a single pending timeout, so each start resets the 25 s
                // timer instead of stacking timers.
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, 25000);
                service.proceed();
                return;
            }
        }
    }
}
