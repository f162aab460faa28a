/*
 * Wraps Handler.createAsync to get an asynchronous Handler for a looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerFactory {

  public static Handler createAsync(Looper looper) {
    return Handler.createAsync(looper);
  }
}
