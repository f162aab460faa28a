/*
 * Static factories for WindowInsets.Builder, starting either empty or from existing insets.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class InsetsBuilders {
    public static WindowInsets.Builder createInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
