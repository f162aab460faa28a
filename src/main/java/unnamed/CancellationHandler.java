/*
 * Pairs a handler object with a kind that only changes its toString form: kind 0 prints the
 * handler's simple class name and this object's hex identity, and any other kind prints the
 * handler itself inside DisposeOnCancel.
 */
package unnamed;

public final class CancellationHandler implements Cancellation {

    public final int kind;
    public final Object handler;

    public CancellationHandler(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            default: {
                return "DisposeOnCancel[" + this.handler + ']';
            }
            case 0: {
                return "CancelHandler.UserSupplied[" + this.handler.getClass().getSimpleName() + '@' + Identities.hexOf(this) + ']';
            }
        }
    }
}
