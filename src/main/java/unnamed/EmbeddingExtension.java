/*
 * Registers a ServiceInfoListener as the embedded-activity window info callback of an
 * ActivityEmbeddingComponent. Runnable::run runs each callback on the thread that delivers it.
 * Construction fails when the extension version is below 6.
 */
package unnamed;

import android.util.ArrayMap;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.embedding.ActivityEmbeddingComponent;

import java.util.concurrent.locks.ReentrantLock;

public final class EmbeddingExtension {
    public final ReentrantLock lock;
    public final ArrayMap consumerMap;

    public EmbeddingExtension(ActivityEmbeddingComponent activityEmbeddingComponent) {
        this.lock = new ReentrantLock();
        this.consumerMap = new ArrayMap<>();
        int version = ExtensionVersionChecker.getExtensionVersion();
        if (version < 6) {
            ErrorHelper.fail(StringConcat.build(6, version, "This API requires extension version ", ", but the device is on "));
            // If fail returns, throw null raises a NullPointerException, so construction never
            // continues past this branch.
            throw null;
        }
        Consumer consumer = (Consumer)new ServiceInfoListener(this);
        activityEmbeddingComponent.setEmbeddedActivityWindowInfoCallback(Runnable::run, consumer);
    }
}
