/*
 * Unchecked exception carrying only a message string, with no cause.
 */
package unnamed;

public final class UnexpectedStateException extends RuntimeException {
    public UnexpectedStateException(String s) {
        super(s);
    }
}
