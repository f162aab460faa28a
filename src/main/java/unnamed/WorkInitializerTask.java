package unnamed;

/**
 * The Firebase log transport's first scheduling step of its work initializer, run by
 * {@link TransportRuntime}'s constructor on the initializer's executor: it queues the scheduling
 * of the stored contexts (library code: it stood in ConfirmAction as id 18).
 */
public final class WorkInitializerTask implements Runnable {

    public final Object workInitializer;

    public WorkInitializerTask(Object workInitializer) {
        this.workInitializer = workInitializer;
    }

    @Override
    public void run() {
        ScreenRefresher refresher = (ScreenRefresher) workInitializer;
        ((TaskExecutor) refresher.executor).execute(new QueuedRunnable(17, refresher));
    }
}
