package unnamed;

/**
 * Logs the steps of the app start with the time since the start ({@link App#startTime}).
 */
public abstract class StartupLog {

    private static long lastStepTime;

    public static void initLogging() {
        lastStepTime = App.startTime;
        App.logger.info("App start");
    }

    /**
     * Steps before the logger exists (the first step of the dashboard comes before App.init) are
     * only timed.
     */
    public static void logStep(String step) {
        long now = System.currentTimeMillis();
        if (App.logger != null) {
            App.logger.info("Start step %s: %d ms (+%d ms)", step, now - App.startTime, now - lastStepTime);
        }
        lastStepTime = now;
    }
}
