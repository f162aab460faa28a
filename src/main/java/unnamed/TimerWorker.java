package unnamed;

import de.bravitro.droid.timer.TimerService;

/**
 * The timer service's countdown thread: once a second it shows the remaining time in the
 * notification, until the end time is reached or the service is stopped; then the service stops
 * itself.
 */
public final class TimerWorker implements Runnable {

    public final int kind;
    public final TimerService service;
    public final long endTime;
    public final boolean repeat;

    public TimerWorker(int kind, TimerService service, long endTime, boolean repeat) {
        this.kind = kind;
        this.service = service;
        this.endTime = endTime;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        try {
            while (!service.isStopped) {
                long remaining = endTime - System.currentTimeMillis();
                if (remaining <= 0L) {
                    break;
                }
                // rounded up, so the notification never shows 0:00:00 while time is left
                int seconds = (int) ((remaining + 999L) / 1000L);
                service.buildNotification(seconds / 3600, seconds / 60 % 60, seconds % 60);
                Thread.sleep(Math.min(1000L, remaining));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!service.isStopped) {
            service.stopSelf();
        }
    }
}
