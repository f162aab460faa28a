package unnamed;

/**
 * Lets at most one interruption of the user (showcase, offer, update check, tip, rating
 * campaign) happen per app start: the first one claims the budget; {@link App#initOnce} resets it.
 */
public abstract class InterruptionBudget {

    /**
     * What claimed the budget, null while it is free.
     */
    public static String current;

    /**
     * When the budget was claimed.
     */
    public static long lastTime;

    public static boolean isAvailable() {
        return current == null;
    }

    public static void claim(String what) {
        current = what;
        lastTime = System.currentTimeMillis();
        App.logger.debug("Interruption: " + what);
    }
}
