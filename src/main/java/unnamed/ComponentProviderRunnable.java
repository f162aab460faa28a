package unnamed;

/**
 * Firebase components' runnables that install a lazy provider's supplier once (kind 11) and add
 * a supplier's value to a deferred set once it is ready (kind 12). They stood in ActionRunnable2,
 * where the compiler had merged them; nothing in the app posts them. They need the library's
 * deferred set, so this file stays out of the build (README).
 */
public final class ComponentProviderRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ComponentProviderRunnable(int kind, Object a, Object b) {
        this.kind = kind;
        this.target = a;
        this.argument = b;
    }

    /**
     * Installs the supplier once; any delegate other than NULL_FACTORY means provide already ran
     * and the call is rejected.
     */
    private final void provide2() {
        LazyProvider self = (LazyProvider) this.target;
        ValueSupplier value = (ValueSupplier) this.argument;
        if (self.delegate != LazyProvider.NULL_FACTORY) {
            Check.throwIllegalState("provide() can be called only once.");
            return;
        }
        ThrowHelper helper;
        // Swapping initializer and delegate under the lock keeps readers synchronized on the same
        // object from seeing one changed without the other.
        synchronized (self) {
            helper = self.initializer;
            self.initializer = null;
            self.delegate = value;
        }
        // Throws NullPointerException if no initializer was held at the time of the swap.
        helper.getClass();
    }

    /**
     * Until values exists, suppliers are queued rather than called; once it exists, each supplier
     * is evaluated immediately while the lock is held.
     */
    private final void addWhenReady() {
        DeferredSet self = (DeferredSet) this.target;
        ValueSupplier supplier = (ValueSupplier) this.argument;
        synchronized (self) {
            if (self.values == null) {
                self.pendingSuppliers.add(supplier);
                return;
            }
            self.values.add(supplier.get());
        }
    }

    @Override
    public final void run() {
        Object values = this.target;
        switch (this.kind) {
            case 11: {
                provide2();
                return;
            }
            case 12: {
                addWhenReady();
                return;
            }
        }
    }
}
