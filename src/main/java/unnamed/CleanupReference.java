/*
 * A phantom reference to a ReferenceRegistry that carries a cleanup task and a set, so code
 * draining the reference queue can reach both after the registry is collected.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference {
    public final CleanupTask cleanupTask;
    public final Set references;

    public CleanupReference(ReferenceRegistry referenceRegistry, ReferenceQueue referenceQueue, Set set, CleanupTask cleanupTask) {
        super(referenceRegistry, referenceQueue);
        this.references = set;
        this.cleanupTask = cleanupTask;
    }
}
