/*
 * A channel state for a closed channel that carries an optional cause, with value equality and a
 * readable string form.
 */
package unnamed;

public final class ClosedState extends ChannelState {
    public final Throwable cause;
    public ClosedState(Throwable cause) {
        super();
        this.cause = cause;
    }

    public boolean equals(Object other)
    {
        // Equality and hash depend only on cause. Two closed states with null causes are equal and
        // both hash to 0.
        return other instanceof ClosedState &&
                ArrayUtil.nullSafeEquals(this.cause, ((ClosedState) other).cause);
    }

    public int hashCode()
    {

        return this.cause != null ? this.cause.hashCode() : 0;
    }

    public String toString()
    {
        return "Closed(" + cause + ")";
    }

}
