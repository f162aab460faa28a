/*
 * Chooses a scroll feedback helper once per view: ScrollFeedbackAdapter wraps the view on API 35
 * and later, otherwise CompatScrollFeedback is built with 15.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollHelper {
    public final ScrollFeedback helper;

    public NestedScrollHelper(final NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.helper = new ScrollFeedbackAdapter(nestedScrollView);
        } else {
            this.helper = new CompatScrollFeedback(15);
        }
    }
}
