package unnamed;

/** A synchronisation run that failed; callers report it to the user. */
public class SyncException extends RuntimeException {

    public SyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
