/*
 * Client-side binder proxy for a remote update service. Its two calls put the same data into a
 * parcel (interface token, package name, bundle and callback binder) and send it one-way, under
 * transaction codes 2 and 3.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy implements AppUpdateService, IInterface {
   public final IBinder remote;

   public AppUpdateServiceProxy(IBinder remote) {
      super();
      this.remote = remote;
   }

   @Override
   public IBinder asBinder() {
      return this.remote;
   }

   @Override
   public void notifyUpdateState(String packageName, Bundle extras, UpdateStateCallback callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      // The remote side checks this descriptor token before it reads the rest of the parcel.
      data.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
      data.writeString(packageName);
      // marks the bundle as present
      data.writeInt(1);
      // extras must not be null, because writeToParcel is called on it directly.
      extras.writeToParcel(data, 0);
      data.writeStrongBinder(callback);

      try {
         // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does not wait.
         // Any result comes back through the callback binder.
         this.remote.transact(2, data, (Parcel)null, 1);
      } finally {
         // The pooled parcel is recycled in finally, so it goes back to the pool even when
         // transact throws.
         data.recycle();
      }

   }

   @Override
   public void requestUpdateInfo(String packageName, Bundle extras, ErrorResultCallback callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
      data.writeString(packageName);
      // marks the bundle as present
      data.writeInt(1);
      extras.writeToParcel(data, 0);
      data.writeStrongBinder(callback);

      try {
         this.remote.transact(3, data, (Parcel)null, 1);
      } finally {
         data.recycle();
      }

   }
}
