/*
 * Stands for a failed Result whose only content is the exception: isSuccess is false, getValue
 * gives null, and equality, hashing and the text form all come from that exception.
 */
package unnamed;

/**
 * The failed outcome of a call, holding what went wrong; it has no value.
 */
public final class ResultFailure extends Result {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResultFailure && java.util.Objects.equals(exception, ((ResultFailure) other).exception);
    }

    @Override
    public int hashCode() {
        // A null exception hashes to 0, and two failures with null exceptions are equal, which
        // keeps hashCode consistent with equals.
        return exception != null ? exception.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
