/*
 * Wraps an Animatable so start and stop are forwarded by kind: kind 0 calls the platform interface
 * directly, and any other kind casts to CompatAnimatable first.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class AnimatableController extends AnimationBase {
    /**
     * Chooses the dispatch path. A nonzero kind requires the animatable to be a CompatAnimatable,
     * or the cast in start and stop throws ClassCastException.
     */
    public final int kind;
    public final Animatable animatable;

    public AnimatableController(Animatable animatable, int n) {
        super();
        this.kind = n;
        this.animatable = animatable;
    }

    @Override
    public final void start() {
        switch (this.kind) {
            case 0:
                this.animatable.start();
                return;
            default:
                ((CompatAnimatable) this.animatable).start();
                return;
        }
    }

    @Override
    public final void stop() {
        switch (this.kind) {
            case 0:
                this.animatable.stop();
                return;
            default:
                ((CompatAnimatable) this.animatable).stop();
                return;
        }
    }
}
