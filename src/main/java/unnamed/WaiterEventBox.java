package unnamed;

/**
 * Immutable holder for a single waiter callback, exposed as a public final field.
 */
public final class WaiterEventBox {
    public final Callback2 waiter;

    public WaiterEventBox(Callback2 waiter) {
        this.waiter = waiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + waiter + ")";
    }
}
