/*
 * IOException whose message either reports running out of space in a flat output byte array or
 * carries a caller's text. kind records which constructor built it: fixed at 0, 1 or 5, or passed
 * in by the caller.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

public class ProtoException extends IOException {
    // which constructor made the exception (see each constructor)
    public final int kind;

    public ProtoException(final long position, final long limit, final int length, final IndexOutOfBoundsException cause) {
        // The message ends with the numbers, for example "Pos: 10, limit: 8, len: 4".
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: "
                .concat("Pos: " + position + ", limit: " + limit + ", len: " + length), cause);
        this.kind = 5;
        final Locale locale = Locale.US;
    }

    public ProtoException(final String s, final int kind) {
        super(s);
        this.kind = kind;
    }
    
    public ProtoException(final String message, final Throwable cause) {
        super(message, cause);
        this.kind = 5;
    }

    public ProtoException(final IndexOutOfBoundsException cause, final int kind) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
        this.kind = kind;
    }

    public ProtoException(final String s, final Object[] array) {
        // s is used as a String.format pattern with the array elements as arguments, so a
        // malformed pattern throws during construction.
        super(String.format(s, array));
        this.kind = 0;
    }

    public ProtoException(final String s, final IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(s), cause);
        this.kind = 1;
    }
}
