package unnamed;

/**
 * A facade to some logging utilities.
 */
public abstract class LogFacade {

    /**
     * The logger instance.
     */
    public static LogSink logger = AppUtils.INSTANCE;
    /**
     * Sink for error logging, kept apart from the general logger.
     */
    public static ErrorSink errorLogger = AudioBridge.TYPE_ONE;

    /**
     * Notifies the logger; the message and arguments are not passed on.
     */
    public static void trace(String message, Object... args) {
        // Only the bare trace call reaches the logger; message and args are dropped.
        logger.trace();
    }

    /**
     * Logs a debug message with its arguments.
     */
    public static void debug(String message, Object... args) {
        logger.debug(message, args);
    }

}
