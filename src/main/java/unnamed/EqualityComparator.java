package unnamed;

/**
 * Equality check that settles identity and null cases itself, so compareValues never receives
 * null.
 */
public abstract class EqualityComparator {

    public static long timeoutMillis;

    public static int retryCount;

    public static volatile boolean enabled;

    static {
        timeoutMillis = 30000L;
        retryCount = 3;
        enabled = true;
    }

    public EqualityComparator() {
    }

    public boolean areEqual(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        // Exactly one argument is null here; both null was already equal above.
        if (obj == null || obj2 == null) {
            return false;
        }
        return compareValues(obj, obj2);
    }

    public abstract boolean compareValues(Object obj, Object obj2);

    public EqualityComparator(int i) {
    }
}
