package unnamed;

/**
 * A failure of the cloud service client (a request that could not be sent, or an error answer),
 * with its message and, where there is one, the exception that caused it.
 */
public class BaseException extends Exception {

    public BaseException(final String message) {
        super(message);
    }

    public BaseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
