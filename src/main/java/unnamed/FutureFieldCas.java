package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Compare-and-set of a future's field through its field updater, retried while the field still
 * holds the expected value (a spurious failure).
 */
public final class FutureFieldCas {

    private FutureFieldCas() {
    }

    // Retries the swap as long as the field still holds the expected value
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AbstractFutureBase future, Object obj, Object obj2) {
        while (!atomicReferenceFieldUpdater.compareAndSet(future, obj, obj2)) {
            if (atomicReferenceFieldUpdater.get(future) != obj && atomicReferenceFieldUpdater.get(future) != obj) {
                return false;
            }
        }
        return true;
    }
}
