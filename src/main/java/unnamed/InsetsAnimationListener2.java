/*
 * Watches window-insets updates on a view and, once the view is laid out and some inset types have
 * changed, builds and wires an animation from the old insets to the new ones. Each update compares
 * the ten type flags one by one to find types that only grew or only shrank. From those it picks
 * an interpolator and a duration, dispatches the prepare event, and attaches update and cleanup
 * listeners to a ValueAnimator whose start is handed to LayoutWatcher. lastInsets carries the
 * previous state between calls, and every path returns the result of forwarding the insets to the
 * dispatcher.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

import java.util.WeakHashMap;

public final class InsetsAnimationListener2 implements
        View.OnApplyWindowInsetsListener {
    public final DataSourceBase callback;
    public InsetsCompat lastInsets;

    public InsetsAnimationListener2(View view, DataSourceBase windowInsetsAnimationCompat) {
        this.callback = windowInsetsAnimationCompat;
        WeakHashMap weakHashMap = ViewCompat.a;
        InsetsCompat rootWindowInsets = RootWindowInsetsHelper.getRootInsets(view);
        InsetsCompat initialInsets = null;
        if (rootWindowInsets != null) {
            int i = Build.VERSION.SDK_INT;
            // The builder class is chosen by SDK level, from 36 down to a base used below 29. When
            // no root insets are available, lastInsets starts null and is filled in later by
            // onApplyWindowInsets.
            InsetsBuilder builder = i >= 36 ? new ViewModelHolder(rootWindowInsets) :
                    i >= 35 ? new InsetsBuilderApi35(rootWindowInsets) :
                            i >= 34 ? new ClientSession2(rootWindowInsets) :
                                    i >= 31 ? new BaseHandler(rootWindowInsets) :
                                            i >= 30 ? new Impl31(rootWindowInsets) :
                                                    i >= 29 ? new InsetsApplier(rootWindowInsets) :
                                                            new BaseInsetsApplier(rootWindowInsets);
            initialInsets = builder.build();
        }
        this.lastInsets = initialInsets;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the first layout, the insets are only recorded, so there is no animation from a
        // state that was never shown.
        if (!view.isLaidOut()) {
            this.lastInsets = InsetsCompat.toInsetsCompat(view, windowInsets);
            return InsetsAnimationDispatcher.forwardInsets(view, windowInsets);
        }
        InsetsCompat targetInsets = InsetsCompat.toInsetsCompat(view, windowInsets);
        final InsetsImpl impl = targetInsets.impl;
        // Falls back to the view's root insets when the constructor had none.
        if (this.lastInsets == null) {
            WeakHashMap weakHashMap = ViewCompat.a;
            this.lastInsets = RootWindowInsetsHelper.getRootInsets(view);
        }
        // With nothing to compare against, the incoming insets are adopted as they are and nothing
        // animates.
        if (this.lastInsets == null) {
            this.lastInsets = targetInsets;
            return InsetsAnimationDispatcher.forwardInsets(view, windowInsets);
        }
        DataSourceBase windowInsetsAnimationCompat = InsetsAnimationDispatcher.getCallback(view);
        // The view's callback already targets these same insets, so no second animation is
        // started; lastInsets is left untouched on this path.
        if (windowInsetsAnimationCompat != null && Objects.equals(
                (InsetsCompat) windowInsetsAnimationCompat.target, targetInsets)) {
            return InsetsAnimationDispatcher.forwardInsets(view, windowInsets);
        }
        // One-element arrays act as mutable accumulators for the bitmasks of types that grew and
        // types that shrank.
        final int[] expandingTypes = new int[1];
        final int[] shrinkingTypes = new int[1];
        final InsetsCompat previousInsets = this.lastInsets;

        // Visits the ten single-bit types 1, 2, 4 up to 512.
        for (int type = 1; type <= 512; type <<= 1) {
            // Get the types bounds from the incoming insets
            WindowInsetValues incomingBounds = impl.getInsets(type);

            // Compare to the bounds of the previous insets
            WindowInsetValues existingBounds = previousInsets.impl.getInsets(type);

            // If one of the four edge bounds are larger, the insets are expanding
            boolean expanding = incomingBounds.left > existingBounds.left
                    || incomingBounds.top > existingBounds.top
                    || incomingBounds.right > existingBounds.right
                    || incomingBounds.bottom > existingBounds.bottom;

            // If one of the four edge bounds are smaller, the insets are shrinking
            boolean shrinking = incomingBounds.left < existingBounds.left
                    || incomingBounds.top < existingBounds.top
                    || incomingBounds.right < existingBounds.right
                    || incomingBounds.bottom < existingBounds.bottom;

            // A type where one edge grew and another shrank, such as left up and bottom down,
            // counts as neither and is not animated.
            if (expanding != shrinking) {
                if (expanding) {
                    expandingTypes[0] |= type;
                } else {
                    shrinkingTypes[0] |= type;
                }
            }
        }
        int i2 = expandingTypes[0];
        int i3 = shrinkingTypes[0];
        int i4 = i2 | i3;
        // No type changed in one direction only, so the new insets are stored without animating.
        if (i4 == 0) {
            this.lastInsets = targetInsets;
            return InsetsAnimationDispatcher.forwardInsets(view, windowInsets);
        }
        InsetsCompat startInsets = this.lastInsets;
        // The interpolator is checked in order: bit 8 growing, bit 8 shrinking, mask 0x207
        // growing, then mask 0x207 shrinking, else null. For example, only bit 1 shrinking gives
        // hideSystemBarsInterpolator and 250 ms, while any change in bit 8 gives 160 ms.
        InsetsAnimation2 animationSpec = new InsetsAnimation2(
                i4,
                (i2 & 8) != 0 ? InsetsAnimationDispatcher.showImeInterpolator
                        : (i3 & 8) != 0 ? InsetsAnimationDispatcher.hideImeInterpolator :
                        (i2 & 0x207) != 0 ? InsetsAnimationDispatcher.showSystemBarsInterpolator :
                                (i3 & 0x207) != 0 ? InsetsAnimationDispatcher.hideSystemBarsInterpolator : null,
                (i4 & 8) != 0 ? 160L : 250L
        );
        // The fraction starts at 0 before the animator runs, so listeners first see the start
        // state.
        animationSpec.impl.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animationSpec.impl.getDurationMillis());
        WindowInsetValues targetBounds = impl.getInsets(i4);
        WindowInsetValues startBounds = startInsets.impl.getInsets(i4);
        // Each edge's lower bound is the min and its upper bound the max of start and target; a
        // bottom edge going from 0 to 800 gives 0 and 800.
        WindowInsetValues lowerBound = WindowInsetValues.of(
                Math.min(targetBounds.left, startBounds.left),
                Math.min(targetBounds.top, startBounds.top),
                Math.min(targetBounds.right, startBounds.right),
                Math.min(targetBounds.bottom, startBounds.bottom));
        WindowInsetValues upperBound = WindowInsetValues.of(
                Math.max(targetBounds.left, startBounds.left),
                Math.max(targetBounds.top, startBounds.top),
                Math.max(targetBounds.right, startBounds.right),
                Math.max(targetBounds.bottom, startBounds.bottom));
        ShowcaseAdapterHolder boundsHolder = new ShowcaseAdapterHolder(15, lowerBound, upperBound);
        // Prepare is dispatched before any update listener can fire.
        InsetsAnimationDispatcher.dispatchOnPrepare(view, animationSpec, targetInsets, false);
        animator.addUpdateListener(
                new InsetsAnimationListener(animationSpec, targetInsets, startInsets, i4, view));
        animator.addListener(new AnimatorCleanupListener(3, animationSpec, view));
        // The animator is not started here; LayoutWatcher receives it along with the view, the
        // spec and the bounds.
        LayoutWatcher.add(view, new InsetsAnimationStarter(view, animationSpec, boundsHolder, animator, 1));
        // Storing the target right away means the next update is compared against where this
        // animation ends, even while it is still running.
        this.lastInsets = targetInsets;
        return InsetsAnimationDispatcher.forwardInsets(view, windowInsets);
    }
}
