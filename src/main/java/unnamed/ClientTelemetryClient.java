/*
 * Configures a bound-service client for the Google Play services client telemetry service. The
 * base client binds with the start action and service descriptor given here, and turns the binder
 * into a proxy through createServiceInterface. Each service request carries the extras bundle
 * built from the stored StringKey. The client reports that telemetry is required and gives a
 * minimum APK version.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ClientTelemetryClient extends BaseServiceClient {
  public final StringKey clientSettings;

  public ClientTelemetryClient(
      Context context,
      Looper looper,
      CacheEntry clientSettings,
      StringKey callbacks,
      ConnectionCallbacks connectionCallbacks,
      ConnectionCallbacks onConnectionFailedListener) {
    super(
        context,
        looper,
        270,
        clientSettings,
        connectionCallbacks,
        onConnectionFailedListener,
        0);
    // Holds the StringKey passed as callbacks, not the CacheEntry handed to super; its value
    // becomes the "api" extra.
    this.clientSettings = callbacks;
  }

  @Override
  public final int getMinApkVersion() {
    return 203400000;
  }

  @Override
  public final boolean isTelemetryRequired() {
    return true;
  }

  @Override
  public final ModuleVersion[] getApiFeatures() {
    return TelemetryFeatures.FEATURES;
  }

  @Override
  public final Bundle getServiceRequestExtras() {
    StringKey callbacks = this.clientSettings;
    Bundle bundle = new Bundle();
    String str = callbacks.value;
    // A null value leaves the bundle empty instead of storing an "api" entry with no value.
    if (str != null) {
      bundle.putString("api", str);
    }
    return bundle;
  }

  @Override
  public final String getStartServiceAction() {
    return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  public final IInterface createServiceInterface(IBinder iBinder) {
    // Without a binder there is nothing to wrap, so the caller gets null.
    if (iBinder == null) {
      return null;
    }
    IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
    // A same-process binder returns its local implementation, which is reused instead of being
    // wrapped in a new proxy.
    if (iInterface instanceof ClientTelemetryServiceProxy) {
      return (ClientTelemetryServiceProxy) iInterface;
    }
    // A remote binder is wrapped in a proxy that uses the same descriptor string as
    // getServiceDescriptor.
    return new ClientTelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
  }

  @Override
  public final String getServiceDescriptor() {
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }
}
