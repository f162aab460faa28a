/*
 * Lazily creates one AndroidLogger (with argument 0) and hands it out through getLogger and four
 * other getters that all delegate to it. The three remaining helpers never return: each throws
 * IllegalStateException, IllegalArgumentException or NullPointerException carrying the given
 * message.
 */
package unnamed;

/**
 * Access to the app's one logger, under the several names the code uses for it.
 */
public abstract class AppLog {

    public static AndroidLogger instance;

    /**
     * A logger assigned to the public field before the first call is kept and returned. This field
     * is separate from AppGlobals.logger, and each of the two holders creates its own logger on
     * first use.
     */
    public static AndroidLogger getLogger() {
        if (instance == null) {
            instance = new AndroidLogger(0);
        }
        return instance;
    }

    public static AndroidLogger get() {
        return getLogger();
    }

    public static AndroidLogger getInstance() {
        return getLogger();
    }

    public static AndroidLogger getRegistry() {
        return getLogger();
    }

    public static AndroidLogger logger() {
        return getLogger();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
