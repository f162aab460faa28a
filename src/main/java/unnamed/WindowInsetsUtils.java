/*
 * Forwards window insets to the view's dispatchApplyWindowInsets and returns its result unchanged.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtils {

    public static WindowInsets dispatchWindowInsets(View view, WindowInsets windowinsets) {
        // reading the field initializes ApiLevel
        int sdkInt = ApiLevel.sdkInt;
        return view.dispatchApplyWindowInsets(windowinsets);
    }
}
