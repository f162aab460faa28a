package unnamed;

/**
 * Exception that carries a numeric code next to its message. The code is fixed at construction.
 * The code throws it through methods that declare no exceptions (sneaky throws) and catches it
 * around their calls, so it is unchecked.
 */
public class CodedException extends RuntimeException {
    public final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CodedException(int code, String message, Exception exception) {
        super(message, exception);
        this.code = code;
    }
}
