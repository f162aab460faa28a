/*
 * Creates the task dispatcher from the given config, executor and scheduler, and hooks a
 * BackgroundListener into the app-wide state monitor.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppStartup2 {

    public volatile int lifecycleCount;

    public final TaskDispatcher taskRunner;

    public AppStartup2(Context context, SchedulerConfig config, Executor queue, ScheduledExecutorService scheduler) {
        Checks.notNull(context);
        TaskDispatcher taskRunner = new TaskDispatcher(config, queue, scheduler);
        // (the library's refresher also made its system clock here; nothing reads it)
        this.taskRunner = taskRunner;
        // The cast throws if the application context is not an Application, and initialize must
        // run before AppStateMonitor.instance is read.
        AppStateMonitor.initialize((Application) context.getApplicationContext());
        AppStateMonitor.instance.addListener(new BackgroundListener());
    }
}
