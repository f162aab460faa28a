/*
 * Pairs a priority and a pending flag with a weak reference to a DismissibleView, so holding this
 * object does not keep the view alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackRef {
    public boolean pending;
    public final WeakReference target;
    public int priority;

    public WeakCallbackRef(int priority, DismissibleView callback) {
        this.target = new WeakReference<>(callback);
        this.priority = priority;
    }
}
