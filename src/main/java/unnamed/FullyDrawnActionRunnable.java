package unnamed;

/**
 * androidx.activity's fully-drawn reporter step posted on the next animation frame: it runs the
 * reporter's pending action once and clears it. It stood in DispatchRunnable as kind 3, where the
 * compiler had merged it; ReportFullyDrawnExecutor, itself library code nothing in the app
 * builds, builds it by its name. It stays out of the build with that executor (README).
 */
public final class FullyDrawnActionRunnable implements Runnable {
    public final ReportFullyDrawnExecutor reportFullyDrawnExecutor;

    public FullyDrawnActionRunnable(ReportFullyDrawnExecutor reportFullyDrawnExecutor) {
        this.reportFullyDrawnExecutor = reportFullyDrawnExecutor;
    }

    @Override
    public final void run() {
        // The pending action is run at most once. It is cleared only after run() returns,
        // so if it throws, the field keeps it.
        Runnable runnable = reportFullyDrawnExecutor.pendingAction;
        if (runnable != null) {
            runnable.run();
            reportFullyDrawnExecutor.pendingAction = null;
        }
    }
}
