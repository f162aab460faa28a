package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Play services' client-telemetry remote call: it sends one telemetry value through the telemetry
 * service's binder as a one-way call and completes the task. Its accept stood in SettingsItem, which
 * no longer implements RemoteCall; nothing in the app calls it. The client, binder proxy and parcel
 * classes are the library's own internals, so this file stays out of the build (README).
 */
public final class TelemetryLogCall implements RemoteCall {

    public final Object target;

    public TelemetryLogCall(final Object target) {
        this.target = target;
    }

@Override
    public void accept(final Object o,final Object o2){
        try{
            final BinderProxyImpl binderProxyImpl=(BinderProxyImpl)((ClientTelemetryClient)o).getProxy();
            final ParcelableValue parcelableValue=(ParcelableValue)this.target;
            // The parcel layout is the interface token, then a 0/1 presence flag, then the value
            // when present. The transact flag 1 makes it a one-way call with no reply.
            final Parcel obtain=Parcel.obtain();
            obtain.writeInterfaceToken(binderProxyImpl.descriptor);
            final int flag=ParcelConstants.VALUE;
            if(parcelableValue==null){
                obtain.writeInt(0);
            }
            else{
                obtain.writeInt(1);
                parcelableValue.writeToParcel(obtain,0);
            }
            try{
                binderProxyImpl.remote.transact(1,obtain,null,1);
            }
            finally{
                // The parcel is recycled even when transact throws. onComplete runs only after a
                // successful send.
                obtain.recycle();
            }
            ((TaskCompletionSource)o2).setResult((Object)null);
        }
        catch(Throwable t){
            // Any throwable, including checked ones, is propagated unwrapped.
            throw rethrow(t);
        }
    }

    // rethrows a checked throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
