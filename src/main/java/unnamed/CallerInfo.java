package unnamed;

/**
 * Names the code that called the method asking, for a log line (GripListCC logs who asked for its
 * grip list before its adapter existed).
 */
public final class CallerInfo {

    private CallerInfo() {
    }

    /**
     * The caller of the method that calls get, as "Class.method(File:line)"; "unknown" when the
     * stack is too short.
     */
    public static String get() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // 0 is get itself, 1 the method asking, 2 its caller
        return stack.length > 2 ? String.valueOf(stack[2]) : "unknown";
    }
}
