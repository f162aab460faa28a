package unnamed;

import android.view.View;

/**
 * Gives the height a popup may take below or above its anchor view.
 */
public interface HeightProvider {
    int getMaxAvailableHeight(View anchor, int gravity, boolean deviceShape);
}
