package unnamed;

import java.io.FileNotFoundException;
import java.util.stream.IntStream;

/**
 * The throw and check helpers that the tree's code calls where a check fails, and the character
 * streams of a text.
 */
public final class MiscHelper {

    private MiscHelper() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwRuntime(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** a state the code never expects */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void notImplemented(String message) {
        throw new UnsupportedOperationException(message);
    }

    /** throws a FileNotFoundException naming the path, also from code that does not declare it */
    public static void throwFileNotFound(Object path, String message) {
        MiscHelper.<RuntimeException>sneakyThrow(new FileNotFoundException(message + path));
    }

    public static void logWarning(String message) {
        AppLog.getLogger().warn(message);
    }

    public static IntStream chars(CharSequence text) {
        return text.chars();
    }

    public static IntStream codePoints(CharSequence text) {
        return text.codePoints();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
