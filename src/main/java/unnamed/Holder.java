package unnamed;

/**
 * Outcome of an asynchronous call: kind 0 is a failure holding its exception, any other kind a
 * success holding the delivered value (GsonTaskHandler delivers kind 1 with the parsed object).
 */
public final class Holder {
    public final int kind;
    public final Object value;

    public Holder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public boolean isSuccess() {
        return kind != 0;
    }

    /** The exception of a failure, null for a success. */
    public Exception getError() {
        return kind == 0 ? (Exception) value : null;
    }
}
