package unnamed;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

/**
 * Callback for applying window insets to a view.
 */
public interface InsetsHandler {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
