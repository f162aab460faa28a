package unnamed;

import java.io.IOException;
import java.util.Locale;

public class ProtoException extends IOException {
    // 3 means the cause is a NestedException
    public final int kind;

    /**
     * Kind 5; the message carries position, limit and length for the overflow.
     */
    public ProtoException(final long position, final long limit, final int length, final IndexOutOfBoundsException cause) {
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

    /**
     * Kind 3, which makes getCause return the cause as a NestedException.
     */
    public ProtoException(final NestedException cause) {
        super();
        this.kind = 3;
        initCause(cause);
    }
    
    /**
     * Kind 0; the message is built with String.format, so the arguments must match its
     * placeholders.
     */
    public ProtoException(final String s, final Object[] array) {
        super(String.format(s, array));
        this.kind = 0;
    }

    /**
     * Kind 1; the given detail is appended to the overflow message.
     */
    public ProtoException(final String s, final IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(s), cause);
        this.kind = 1;
    }
    
    /**
     * Builds the status line, a newline only if a status was written, then the method and URL.
     */
    public static StringBuilder describe(final HttpResponse httpResponse) {
        final StringBuilder sb = new StringBuilder();
        final int statusCode = httpResponse.statusCode;
        if (statusCode != 0) {
            sb.append(statusCode);
        }
        final String statusMessage = httpResponse.statusMessage;
        if (statusMessage != null) {
            if (statusCode != 0) {
                sb.append(' ');
            }
            sb.append(statusMessage);
        }
        final Request request = httpResponse.request;
        if (sb.length() > 0) {
            sb.append('\n');
        }
        final String method = request.method;
        if (method != null) {
            sb.append(method);
            sb.append(' ');
        }
        sb.append(request.url);
        return sb;
    }

    public NestedException getNestedCause() {
        return (NestedException) super.getCause();
    }

    @Override
    public Throwable getCause() {
        // Only kind 3 casts the cause to NestedException; other kinds return it as is.
        switch (kind) {
            case 3:
                return getNestedCause();
            default:
                return super.getCause();
        }
    }
}
