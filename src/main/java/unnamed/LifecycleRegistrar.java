/*
 * Registers a new LifecycleTracker.Callbacks instance with the given activity on every call.
 */
package unnamed;

import android.app.Activity;

public final class LifecycleRegistrar {
   public static void register(Activity act) {
      act.registerActivityLifecycleCallbacks(new LifecycleTracker.Callbacks());
   }
}
