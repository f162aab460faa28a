/*
 * Exception that passes its message, start location and cause straight to LocatedException.
 */
package unnamed;

public final class TabFormatException extends LocatedException {

    public TabFormatException(String message, Location start, Exception cause) {
        super(message, start, cause);
    }

}
