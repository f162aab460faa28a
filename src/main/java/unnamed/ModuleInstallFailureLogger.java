package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import android.util.Log;

/**
 * Shared failure logger for optional module install requests.
 */
public final class ModuleInstallFailureLogger implements OnFailureListener {

  @Override
  public final void onFailure(Exception e) {
    // Only logs. The failure is not rethrown or passed on.
    Log.e("OptionalModuleUtils", "Failed to request modules install request", e);
  }
}
