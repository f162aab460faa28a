/*
 * Abstract checked exception base whose constructors mirror Exception's empty, message, and
 * message-with-cause forms.
 */
package unnamed;

public abstract class BaseAppException extends Exception {
    public BaseAppException() {
        super();
    }

    public BaseAppException(String message) {
        super(message);
    }

    public BaseAppException(String message, Throwable cause) {
        super(message, cause);
    }
}
