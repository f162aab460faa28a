/*
 * IllegalStateException whose message can be built with String.format from a pattern and its
 * arguments.
 */
package unnamed;

public final class FormattedStateException extends IllegalStateException {
    public FormattedStateException(final String format, final Object... args) {
        super(String.format(format, args));
    }

    public FormattedStateException(final String scope) {
        super(scope);
    }

    public FormattedStateException(final String scope, final Throwable cause) {
        super(scope, cause);
    }
}
