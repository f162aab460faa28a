/*
 * Abstract serializable result that reports success and a value, with a helper that returns the
 * exception held by a ResultFailure and null for any other value.
 */
package unnamed;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final Throwable getException(Object value) {
        ResultFailure failure = value instanceof ResultFailure ? (ResultFailure) value : null;
        return failure != null ? failure.exception : null;
    }

    public abstract boolean isSuccess();

    public abstract Object getValue();
}
