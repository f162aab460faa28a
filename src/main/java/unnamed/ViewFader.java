package unnamed;

import android.view.View;

/**
 * Changes a view for the progress of an animation, from 0 at its start to 1 at its end (for
 * example its alpha, for a fade).
 */
public interface ViewFader {
    void transform(View element, float animationProgress);
}
