/*
 * Runs each submitted task later on the main thread by posting it to one shared main-looper
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainHandlerExecutor implements Executor {
   INSTANCE;

   public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

   @Override
   public final void execute(Runnable runnable) {
      MAIN_HANDLER.post(runnable);
   }
}
