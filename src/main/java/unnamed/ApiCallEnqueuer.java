/*
 * Queues a sign-in pending result for execution. It wraps the result in a runner and posts it to
 * the manager's handler as message 4, together with the manager's current request counter and the
 * client. The same result is returned at once so the caller can wait on it.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ApiCallEnqueuer {
  /**
   * Backed by a WeakHashMap, so being in this set does not keep an element reachable.
   */
  public static final Set pendingSet = Collections.newSetFromMap(new WeakHashMap());
  public final ApiClient apiClient;
  
  public final GoogleSignInPendingResult enqueue(GoogleSignInPendingResult pendingResult) {
    // Once the flag is true it stays true; otherwise it takes the current value of
    // BasePendingResult's thread-local flag.
    pendingResult.threadLocalFlag = pendingResult.threadLocalFlag || ((Boolean) BasePendingResult.j.get()).booleanValue();
    ApiClient apiClient = this.apiClient;
    ApiClientManager manager = apiClient.manager;
    ApiCallRunner runner = new ApiCallRunner(pendingResult);
    Handler handler = manager.handler;
    handler.sendMessage(handler.obtainMessage(4, new QueuedApiCall(runner, manager.requestCounter.get(), apiClient)));
    return pendingResult;
  }

  public ApiCallEnqueuer(ApiClient apiClient) {
    this.apiClient = apiClient;
  }
}
