/*
 * Holds a shared ArrayPool and a helper that rethrows the stored exception when given a
 * ResultFailure. Any other value passes through without effect. sneakyThrow lets checked
 * exceptions escape without being declared.
 */
package unnamed;

public abstract class ExceptionUtil2 {
    public static final ArrayPool POOL = new ArrayPool(21);

    public static final void throwCause(Object result) {
        if (result instanceof ResultFailure) {
            throw ExceptionUtil2.<RuntimeException>sneakyThrow(((ResultFailure) result).exception);
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
