/*
 * Configures a Google Play services client for the module install service. It supplies the service
 * descriptor, the start action, a fixed minimum APK version and an empty list of required
 * features. Binders are wrapped in a BinderConnection under that descriptor, and dynamic loading
 * with Play services is required.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ModuleInstallClient extends BaseServiceFactory {
   public ModuleInstallClient(Context context, Looper looper, int serviceId, CacheEntry cacheEntry, ConnectionHandler connectionHandler, FailureHandler failureHandler, int flags) {
      super(context, looper, serviceId, cacheEntry, connectionHandler, failureHandler, flags);
   }

   @Override
   public final int getMinApkVersion() {
      // Fixed minimum version reported by this client.
      return 17895000;
   }

   @Override
   public final IInterface createServiceInterface(IBinder binder) {
      if (binder == null) {
         return null;
      }
      // When the binder lives in this process, queryLocalInterface returns its local object, which
      // is reused if it is already a BinderConnection.
      IInterface local = binder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
      if (local instanceof BinderConnection) {
         return (BinderConnection) local;
      }
      // The descriptor must equal the one returned by getServiceDescriptor, or transactions reach
      // the wrong interface.
      return new BinderConnection(binder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 0);
   }

   @Override
   public final Feature[] getRequiredFeatures() {
      return ParcelWriter.EMPTY_VERSIONS;
   }

   @Override
   public final String getServiceDescriptor() {
      return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
   }

   @Override
   public final String getStartServiceAction() {
      return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
   }

   @Override
   public final boolean isDynamicLoadable() {
      return true;
   }

   @Override
   public final boolean requiresPlayServices() {
      return true;
   }
}
