package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class CasHelper {
    public abstract void onError(Throwable th);

    public abstract void onResult(ObjectContainer o);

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
