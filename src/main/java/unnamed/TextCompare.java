package unnamed;

/**
 * Null-safe comparison of texts: two nulls are equal, a null and a text are not.
 */
public final class TextCompare {

    private TextCompare() {
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean notEquals(String a, String b) {
        return !equal(a, b);
    }
}
