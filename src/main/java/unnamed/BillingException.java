package unnamed;

/**
 * Both constructors defer to BaseAppException; the two-argument form keeps the underlying cause.
 */
public final class BillingException extends BaseAppException {
    public BillingException() {
    }

    public BillingException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
