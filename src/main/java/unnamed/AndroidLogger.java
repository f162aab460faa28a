/*
 * Every logging method funnels into one of five writers (verbose, debug, info, warn, error), and
 * all the others only forward to these. Each writer compares the shared mutable level with its own
 * threshold before writing, and setLevel can change that threshold at any time. The error writers
 * skip that check. Message text is built by text() just before the Android log call, so a
 * filtered-out message is never formatted.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger: writes to the Android log under one tag. Messages with arguments are
 * formatted with String.format; the level says what is written (0 everything, 4 errors only).
 */
public class AndroidLogger {

    public static final String TAG = "BraviTro";

    /** Names of the levels, index = level */
    public static final String[] LEVEL_NAMES = { "Verbose", "Debug", "Info", "Warn", "Error" };

    /**
     * A message of rank r (verbose 0 to warn 3) is written only when level <= r. For example,
     * level 2 writes info and warnings but drops debug and verbose.
     */
    public int level;

    public AndroidLogger(int level) {
        this.level = level;
    }

    /**
     * A null message becomes "null". Without arguments the message is returned unformatted, so a
     * literal "%" is safe. A bad pattern, such as "%d" given a string, throws an
     * IllegalFormatException, and the raw pattern is logged instead.
     */
    private static String text(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * This uses the warning threshold, so it is true for levels 0 to 3.
     */
    public boolean isEnabled() {
        return level <= 3;
    }

    public boolean isDebugEnabled() {
        return level <= 1;
    }

    public boolean isWarnEnabled() {
        return level <= 3;
    }

    public void debug(String message, Object... args) {
        if (isDebugEnabled()) {
            Log.d(TAG, text(message, args));
        }
    }

    public void verbose(String message, Object... args) {
        if (level <= 0) {
            Log.v(TAG, text(message, args));
        }
    }

    public void info(String message, Object... args) {
        if (level <= 2) {
            Log.i(TAG, text(message, args));
        }
    }

    public void log(String message, Object... args) {
        info(message, args);
    }

    public void logInfo(String message, Object... args) {
        info(message, args);
    }

    /**
     * No arguments are passed, so the message is never formatted even if it contains "%".
     */
    public void record(String message) {
        info(message);
    }

    public void warn(String message, Object... args) {
        if (isWarnEnabled()) {
            Log.w(TAG, text(message, args));
        }
    }

    public void warn(Throwable e, String message, Object... args) {
        if (isWarnEnabled()) {
            Log.w(TAG, text(message, args), e);
        }
    }

    /**
     * String.valueOf(e) becomes the message and is passed without arguments, so it is logged
     * verbatim.
     */
    public void warn(Throwable e) {
        warn(e, String.valueOf(e));
    }

    public void warning(String message, Object... args) {
        warn(message, args);
    }

    public void logWarning(String message, Object... args) {
        warn(message, args);
    }

    /**
     * The error writers have no level check, so errors are written at every level, including 5 or
     * above.
     */
    public void error(String message, Object... args) {
        Log.e(TAG, text(message, args));
    }

    public void error(Throwable e, String message, Object... args) {
        Log.e(TAG, text(message, args), e);
    }

    public void error(Throwable e) {
        error(e, String.valueOf(e));
    }

    public void logError(String message, Object... args) {
        error(message, args);
    }

    public void logError(Throwable e, String message, Object... args) {
        error(e, message, args);
    }

    public void exception(Throwable e) {
        error(e);
    }

    public void exception(Throwable e, String message) {
        error(e, message);
    }

    public void logException(Throwable e) {
        error(e);
    }

    public void logException(Throwable e, String message) {
        error(e, message);
    }

    public void report(Throwable e) {
        error(e);
    }

    public void report(Throwable e, String message) {
        error(e, message);
    }

    public void recordException(Throwable e) {
        error(e);
    }

    /** The text for a key as it is shown in the log: the key itself */
    public String translate(String key) {
        return key;
    }
}
