package unnamed;

/**
 * Access to the app's one logger, under the several names the code uses for it.
 */
public abstract class Log2 {

    public static Logger3 instance;

    public static Logger3 getLogger() {
        if (instance == null) {
            instance = new Logger3(0);
        }
        return instance;
    }

    public static Logger3 get() {
        return getLogger();
    }

    public static Logger3 getInstance() {
        return getLogger();
    }

    public static Logger3 getRegistry() {
        return getLogger();
    }

    public static Logger3 logger() {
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
