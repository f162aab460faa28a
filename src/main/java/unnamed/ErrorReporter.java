package unnamed;

/**
 * Reports faults: report and error write them to the app's log and return, the other helpers
 * throw the exception their name says.
 */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Logs a warning. */
    public void warni(String message) {
        AppLog.getInstance().warn(message);
    }

    public static void report(String message) {
        AppLog.getInstance().error(message);
    }

    public static void report(Throwable e) {
        AppLog.getInstance().error(e);
    }

    public static void error(String message) {
        AppLog.getInstance().error(message);
    }

    public static void fail() {
        throw new UnsupportedOperationException();
    }

    public static void fail(String message, Class<?> type, Throwable cause) {
        throw new RuntimeException(message + type, cause);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** The exception for a write to a value that cannot change. */
    public static UnsupportedOperationException immutableError(Object target) {
        return new UnsupportedOperationException("Cannot set a value of an immutable " + target);
    }

    public static void throwSecurityWithMessage(Object key, String message) {
        throw new SecurityException(message + key);
    }
}
