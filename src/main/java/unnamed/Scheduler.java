/*
 * Schedules one task and returns a ScheduledFuture for it.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface Scheduler {
    ScheduledFuture schedule(Adapter2 task);
}
