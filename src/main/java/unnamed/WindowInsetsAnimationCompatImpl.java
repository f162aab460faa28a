/*
 * Adapter that exposes a platform WindowInsetsAnimation as an InsetsAnimationImpl: the base class
 * gets zero, null and 0L, and each override reads from or writes to the wrapped animation. Static
 * helpers convert bound insets to WindowInsetValues and install on a view an
 * InsetsAnimationCallback wrapping a DataSourceBase.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimationCompatImpl extends InsetsAnimationImpl {
    public final WindowInsetsAnimation animation;

    public WindowInsetsAnimationCompatImpl(WindowInsetsAnimation windowInsetsAnimation) {
        // No override in this class reads these base values; each one goes to the wrapped
        // animation.
        super(0, null, 0L);
        this.animation = windowInsetsAnimation;
    }

    public static WindowInsetValues getUpperBound(WindowInsetsAnimation.Bounds bounds) {
        return WindowInsetValues.fromPlatformInsets(bounds.getUpperBound());
    }

    public static WindowInsetValues getLowerBound(WindowInsetsAnimation.Bounds bounds) {
        return WindowInsetValues.fromPlatformInsets(bounds.getLowerBound());
    }

    public static void setCallback(View view, DataSourceBase dataSourceBase) {
        // The new callback replaces any callback already set on the view.
        view.setWindowInsetsAnimationCallback(new InsetsAnimationCallback(dataSourceBase));
    }

    @Override
    public final float getAlpha() {
        return this.animation.getAlpha();
    }

    @Override
    public final long getDurationMillis() {
        return this.animation.getDurationMillis();
    }

    @Override
    public final float getInterpolatedFraction() {
        return this.animation.getInterpolatedFraction();
    }

    @Override
    public final int getTypeMask() {
        return this.animation.getTypeMask();
    }

    @Override
    public final void setFraction(float f) {
        this.animation.setFraction(f);
    }
}
