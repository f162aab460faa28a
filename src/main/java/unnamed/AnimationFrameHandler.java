/*
 * Keeps the list of animation callbacks driven by the host's Choreographer. Only the first
 * callback added to an empty list posts a frame callback that wraps vsyncCallback. On API 33 and
 * later, that same first add also records the current animator duration scale and makes sure a
 * scale-change listener is registered. Later adds only append the callback, and each callback is
 * held once.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationFrameHandler {
    public static final ThreadLocal handlerThreadLocal = new ThreadLocal();
    public final Source frameCallbacks = new Source(0);
    public final ArrayList animationCallbacks = new ArrayList();
    public final Adapter2 frameCallback = new Adapter2(3, this);
    public final VsyncCallback vsyncCallback = new VsyncCallback(this);

    public boolean hasPendingFrame = false;
    public float durationScale = 1.0f;
    public final TaggedHolder host;
    public AnimatorScaleListener durationScaleObserver;


    public AnimationFrameHandler(TaggedHolder host) {
        this.host = host;
    }

    public final void addAnimationCallback(AnimationCallback callback) {
        ArrayList callbacks = this.animationCallbacks;
        // Only the change from an empty list to one entry posts a frame, so adding while callbacks
        // are present never posts another frame callback.
        if (callbacks.size() == 0) {
            ((Choreographer) this.host.primary).postFrameCallback(new FrameCallbackWrapper(this.vsyncCallback));
            if (Build.VERSION.SDK_INT >= 33) {
                this.durationScale = ValueAnimator.getDurationScale();
                if (this.durationScaleObserver == null) {
                    this.durationScaleObserver = new AnimatorScaleListener(this);
                }
                AnimatorScaleListener observe = this.durationScaleObserver;
                // The listener is stored in the same statement that registers it, so later first
                // adds, after the list has emptied, never register it a second time.
                if (observe.listener == null) {
                    ValueAnimator.registerDurationScaleChangeListener(observe.listener = new DurationScaleWatcher(observe));
                }
            }
        }
        // contains uses equals, so a callback that is already present is not added a second time.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
