package unnamed;

/**
 * Reports an error found while parsing or checking a value: the log methods write it to the app
 * log and let the caller go on with its fallback; the raise and throw methods throw it.
 */
public final class ErrorLog {

    private ErrorLog() {
    }

    /** Logs the message and the cause. */
    public static void log(String message, Throwable cause) {
        if (App.logger != null) {
            App.logger.error(cause, message);
        }
    }

    public static void error(String message, Throwable cause) {
        log(message, cause);
    }

    /** Logs the message. */
    public static void report(String message) {
        if (App.logger != null) {
            App.logger.error(message);
        }
    }

    /** Logs the message followed by the value. */
    public static void logWithValue(String value, String message) {
        report(message + value);
    }

    /** Throws the message with its cause. */
    public static void raise(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /** Throws the message followed by the value. */
    public static void throwInvalid(String value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    /** Throws the message followed by the number and its unit. */
    public static void throwInvalidNumber(int number, String unit, String message) {
        throw new IllegalArgumentException(message + number + unit);
    }
}
