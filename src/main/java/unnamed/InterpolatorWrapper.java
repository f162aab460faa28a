/*
 * Adapts an InterpolatorSource to Android's Interpolator by forwarding each getInterpolation call
 * unchanged to the source's androidInterpolator, which is read anew on every call.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorWrapper implements Interpolator {

    public final InterpolatorSource interpolator;

    public InterpolatorWrapper(InterpolatorSource interpolator) {
        super();
        this.interpolator = interpolator;
    }


    @Override
    public float getInterpolation(float progress) {
        return interpolator.androidInterpolator.getInterpolation(progress);
    }
}
