package unnamed;

/**
 * A change to the app's store could not be written.
 */
public class StoreException extends Exception {
    public StoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
