/*
 * Accepts an EmbeddedActivityWindowInfo and, under the extension's lock, inspects the extension's
 * consumer map. With an empty map the call returns having done nothing.
 */
package unnamed;

import androidx.window.extensions.embedding.EmbeddedActivityWindowInfo;
import androidx.window.reflection.Consumer2;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class ServiceInfoListener implements Consumer2 {

    // region const...

    public final EmbeddingExtension extension;

    // endregion

    // region const...

    public ServiceInfoListener(EmbeddingExtension embeddingExtension) {
        this.extension = embeddingExtension;
    }

    // endregion

    // region impl...

    @Override
    public final void accept(Object obj) {
        // The argument is cast and null-checked before the lock is taken, so a null or wrongly
        // typed value throws without ever holding the lock.
        EmbeddingExtension embeddingExtension = this.extension;
        ((EmbeddedActivityWindowInfo) obj).getClass();
        // The finally block releases the lock even when reading an entry throws.
        ReentrantLock reentrantLock = embeddingExtension.lock;
        reentrantLock.lock();
        try {
            // Any registered entry fails: a null one with a NullPointerException, others with a ClassCastException
            Iterator iterator = embeddingExtension.consumerMap.values().iterator();
            if (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    // endregion
}
