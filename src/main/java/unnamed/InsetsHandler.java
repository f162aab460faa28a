package unnamed;

import android.view.View;

/**
 * Callback for applying window insets to a view.
 */
public interface InsetsHandler {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
