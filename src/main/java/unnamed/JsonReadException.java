package unnamed;

/**
 * A JSON text or tree that could not be read into the requested type; the cause is the parser's
 * own exception.
 */
public final class JsonReadException extends Exception {

    public JsonReadException(Throwable cause) {
        super(cause);
    }
}
