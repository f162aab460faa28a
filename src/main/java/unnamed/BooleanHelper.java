package unnamed;

public abstract class BooleanHelper {

    /** Null counts as false */
    public static boolean isTrue(Boolean b) {
        return b != null && b;
    }
}
