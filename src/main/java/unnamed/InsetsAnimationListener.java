/*
 * Turns one frame of a value animation into a full set of window insets and hands it to the
 * animation callbacks. For each update, the animated fraction goes into the animation's impl, and
 * the eased fraction read back decides how far the animated inset types have moved from their
 * start values toward their end values. Types outside the mask keep their end values. The result
 * is built by a builder chosen for the running SDK level and sent out together with this single
 * animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimation animation;
    public final WindowInsetsState endInsets;
    public final WindowInsetsState startInsets;
    public final int typeMask;
    public final View view;

    public InsetsAnimationListener(InsetsAnimation animation, WindowInsetsState endInsets, WindowInsetsState startInsets, int typeMask, View view) {
        this.view = view;
        this.endInsets = endInsets;
        this.startInsets = startInsets;
        this.typeMask = typeMask;
        this.animation = animation;
    }

    /**
     * The eased fraction c comes from impl after setFraction, so the interpolation is the impl's
     * own and not the raw animator fraction.
     */
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        final InsetsAnimation animation = this.animation;
        final InsetsAnimationImpl impl = animation.impl;
        impl.setFraction(animatedFraction);
        final float c = impl.getInterpolatedFraction();
        final PathInterpolator interpolator = InsetsAnimationCallbacks.interpolator;
        final int sdkInt = Build.VERSION.SDK_INT;
        final WindowInsetsState endInsets = this.endInsets;
        final InsetsBuilderImpl builder;
        // Checks run from the newest SDK level down, so each device gets the most specific builder
        // its level allows; all builders start from the end insets.
        if (sdkInt >= 36) {
            builder = new InsetsBuilderApi36(endInsets);
        }
        else if (sdkInt >= 35) {
            builder = new InsetsBuilderApi35(endInsets);
        }
        else if (sdkInt >= 34) {
            builder = new InsetsBuilderApi34(endInsets);
        }
        else if (sdkInt >= 31) {
            builder = new InsetsBuilderApi31(endInsets);
        }
        else if (sdkInt >= 30) {
            builder = new InsetsBuilderApi30(endInsets);
        }
        else if (sdkInt >= 29) {
            builder = new InsetsBuilderApi29(endInsets);
        }
        else {
            builder = new InsetsBuilderBase(endInsets);
        }
        // i takes the ten single-bit type values 1, 2, 4, ..., 512.
        for (int i = 1; i <= 512; i <<= 1) {
            final WindowInsetsStateImpl endImpl = endInsets.impl;
            // A type not in typeMask is copied unchanged from the end insets.
            if ((this.typeMask & i) == 0x0) {
                builder.setInsets(i, endImpl.getInsets(i));
            }
            else {
                final InsetValues h = endImpl.getInsets(i);
                final InsetValues h2 = this.startInsets.impl.getInsets(i);
                // The rounded share (end - start) * (1 - c) is passed with the end insets; e.g.
                // end.top 100, start.top 0, c 0.25 gives 75.5, which becomes 75. At c 1 every
                // share is 0.
                final float remaining = 1.0f - c;
                builder.setInsets(i, WindowInsetsState.insetInsets(h, (int)((h.left - h2.left) * remaining + 0.5), (int)((h.top - h2.top) * remaining + 0.5), (int)((h.right - h2.right) * remaining + 0.5), (int)((h.bottom - h2.bottom) * remaining + 0.5)));
            }
        }
        final WindowInsetsState insets = builder.build();
        final List list = Collections.singletonList(animation);
        InsetsAnimationCallbacks.dispatchProgress(this.view, insets, list);
    }
}
