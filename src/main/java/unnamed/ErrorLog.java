package unnamed;

/**
 * Reports an error found while parsing or checking a value: the log methods write it to the app
 * log and let the caller go on with its fallback; the raise and throw methods throw it.
 * <p>
 * An instance is a menu condition of the circle of fifths screen (its items show while it holds):
 * kind 7 holds in chord mode, for the scale items of the first bottom row; kind 8 holds outside it,
 * for the root item of the second row.
 */
public final class ErrorLog implements BooleanSupplier {

    public final int kind;

    public ErrorLog(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean get() {
        boolean chordMode = AppModels.getCircleOfFifths().isChordMode();
        return kind == 7 ? chordMode : !chordMode;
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
