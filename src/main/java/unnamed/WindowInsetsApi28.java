/*
 * Adapts a platform WindowInsets to the InsetsCompat layer: consuming calls wrap the platform's
 * returned insets anew, and stable insets are read once and cached.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi28 extends WindowInsetsImplBase
{
    public WindowInsetsApi28(final InsetsCompat insetsCompat,
      final WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public InsetsCompat consumeStableInsets() {
        return InsetsCompat.wrap(null, this.platformInsets.consumeStableInsets());
    }

    @Override
    public InsetsCompat consumeSystemWindowInsets() {
        return InsetsCompat.wrap(null, this.platformInsets.consumeSystemWindowInsets());
    }

    @Override
    public final WindowInsetValues getStableInsets() {
        // The value is built on the first call from the four platform stable inset sides; a value
        // set through setStableInsets is returned instead.
        if (this.stableInsets == null) {
            var windowInsets = this.platformInsets;
            this.stableInsets = WindowInsetValues.of(windowInsets.getStableInsetLeft(), 
                    windowInsets.getStableInsetTop(), 
                    windowInsets.getStableInsetRight(), 
                    windowInsets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(final WindowInsetValues stableInsets) {
        this.stableInsets = stableInsets;
    }
    /**
     * Cache for getStableInsets; null means it has not been computed yet.
     */
    public WindowInsetValues stableInsets = null;
}
