/*
 * Wraps a Throwable as a serializable failure value whose equality, hash and text all come from
 * that cause.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class FailureResult implements Serializable {

    public final @NonNull Throwable cause;

    public FailureResult(@NonNull Throwable cause) {
        this.cause = cause;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof FailureResult &&
                java.util.Objects.equals(cause, ((FailureResult) object).cause);
    }

    @Override
    public int hashCode() {
        return cause.hashCode();
    }

    @Override
    public String toString() {
        // A cause that prints as java.io.IOException gives Failure(java.io.IOException).
        return "Failure" + '(' + cause + ")";
    }
}
