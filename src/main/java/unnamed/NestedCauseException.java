package unnamed;

import java.io.IOException;

/**
 * A library's I/O exception that carries a {@link NestedException} as its cause. It stood in
 * {@link ProtoException} as kind 3, made by nothing in the app.
 */
public class NestedCauseException extends IOException {

    public NestedCauseException(final NestedException cause) {
        super();
        initCause(cause);
    }

    public NestedException getNestedCause() {
        return (NestedException) super.getCause();
    }

    @Override
    public Throwable getCause() {
        return getNestedCause();
    }
}
