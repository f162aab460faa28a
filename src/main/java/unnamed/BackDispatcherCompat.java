/*
 * Binds a platform back-invoked dispatcher and a priority to the inherited back-callback
 * controller.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackDispatcherCompat extends BackCallbackController {
   public BackDispatcherCompat(OnBackInvokedDispatcher dispatcher, int priority) {
      super(dispatcher, priority);
   }
}
