/*
 * Base for null-aware equality: areEqual settles identical references and nulls itself and passes
 * only two distinct non-null objects to the subclass's compareValues.
 */
package unnamed;

public abstract class EqualityComparator {

    public static long timeoutMillis;

    public static int retryCount;

    public static volatile boolean enabled;

    static {
        // These shared static fields start at 30000, 3 and true and can be reassigned.
        timeoutMillis = 30000L;
        retryCount = 3;
        enabled = true;
    }

    public EqualityComparator() {
    }

    public boolean areEqual(Object first, Object second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return compareValues(first, second);
    }

    public abstract boolean compareValues(Object first, Object second);

    public EqualityComparator(int i) {
    }
}
