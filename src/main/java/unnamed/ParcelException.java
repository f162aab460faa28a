package unnamed;

/**
 * Thrown where the code meets a state it does not handle: a value no branch covers, or a message
 * that could not be sent.
 */
public class ParcelException extends RuntimeException {

    public ParcelException() {
        super();
    }

    public ParcelException(String message) {
        super(message);
    }
}
