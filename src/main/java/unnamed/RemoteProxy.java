/*
 * A binder proxy that sends a caller-filled parcel under a transaction code and rethrows any
 * exception the remote side reports.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class RemoteProxy implements RemoteInterface, IInterface {
   public final IBinder binder;

   public RemoteProxy(IBinder binder) {
      this.binder = binder;
   }

   public final void transact(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();

         try {
            this.binder.transact(code, data, reply, 0);
            // readException throws the exception the remote side wrote into the reply, if any.
            reply.readException();
         } finally {
            // Both parcels are recycled even on failure, so callers must not reuse data after
            // transact.
            data.recycle();
            reply.recycle();
         }

      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets checked exceptions escape without being declared or wrapped.
      throw (T) thrown;
   }
}
