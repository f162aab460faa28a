/*
 * Client-side binder proxy that sends a wrap request with transaction code 7 and turns the binder
 * in the reply into an object wrapper. wrapObject writes the interface token, the binder, the
 * name, an int 0 and the long value, in that order. It then reads one binder back from the reply.
 * A binder hosted in this process yields its local RemoteObject directly; otherwise a
 * RemoteObjectProxy is built around it. A null reply binder yields null.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ObjectWrapperProxy extends AbstractBinderProxy {

    public final RemoteObject wrapObject(WrappedBinder object, String name, long value) throws RemoteException {
        Parcel data = Parcel.obtain();

        data.writeInterfaceToken(this.descriptor);
        int marker = ParcelUtil.marker;
        data.writeStrongBinder(object);
        data.writeString(name);

        data.writeInt(0);
        data.writeLong(value);

        Parcel reply = this.sendForReply(data, 7);
        IBinder response = reply.readStrongBinder();
        int wrapperMarker = WrappedBinder.marker;

        RemoteObject result;
        if (response == null) {
            result = null;
        } else {
            // queryLocalInterface is non-null only when the binder's implementation lives in this
            // process, which avoids a proxy round trip.
            IInterface local = response.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            result = local instanceof RemoteObject
                    ? (RemoteObject) local
                    : new RemoteObjectProxy(response, "com.google.android.gms.dynamic.IObjectWrapper", 3);
        }

        reply.recycle();

        return result;
    }

    public ObjectWrapperProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
