package unnamed;

/**
 * Both constructors defer to AppException; the two-argument form keeps the underlying cause.
 */
public final class BillingException extends AppException {
    public BillingException() {
    }

    public BillingException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
