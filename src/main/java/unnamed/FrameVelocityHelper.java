/*
 * Sets a view's frame content velocity, and does nothing when the running platform lacks that
 * method, since a missing method surfaces as a LinkageError.
 */
package unnamed;

import android.view.View;

public abstract class FrameVelocityHelper {
    public static void setContentVelocity(View content, float velocity) {
        try {
            content.setFrameContentVelocity(velocity);
        } catch (LinkageError ex) {
            /* ignore */
        }
    }
}
