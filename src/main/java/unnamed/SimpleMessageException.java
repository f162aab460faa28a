/*
 * BaseMessageException that only passes its message to the superclass.
 */
package unnamed;

public final class SimpleMessageException extends BaseMessageException {
    public SimpleMessageException(String message) {
        super(message);
    }
}
