/*
 * Binder proxy type for telemetry calls that adds nothing to AbstractBinderProxy; its three
 * arguments go straight to the superclass.
 */
package unnamed;

import android.os.IBinder;

public final class TelemetryServiceProxy extends AbstractBinderProxy {
  public TelemetryServiceProxy(IBinder iBinder, String string, int n) {
    super(iBinder, string, n);
  }
}
