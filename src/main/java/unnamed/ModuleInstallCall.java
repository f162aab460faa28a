package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.Parcel;

/**
 * The Play services module-install client's remote call (kind 26), or another client's call with a
 * proto request (other kinds): it sends the request with a result callback to the service. Its body
 * stood in ActionHandler, where the compiler had merged it; nothing in the app calls it. The client,
 * request and parcel classes are the library's own internals, so this file stays out of the build
 * (README).
 */
public final class ModuleInstallCall implements RemoteCall {
    // The request.
    public final int kind;
    public final Object target;

    public ModuleInstallCall(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 26: {
                RemoteClientBase moduleInstallClient = (ModuleInstallClient) obj;
                TaskCompletionSource listener3 = (TaskCompletionSource) obj2;
                ModuleInstallCallbacksStub moduleInstallCallbacksStub = new ModuleInstallCallbacksStub(listener3);
                BinderProxyBase binderConnection = (BinderConnection) moduleInstallClient.getService();
                ParcelableRequest parcelableRequest = (ParcelableRequest) this.target;
                // The parcel order must match what the receiving side reads: interface token,
                // callback binder, presence flag, request, and a trailing binder slot. Transaction
                // code 2 selects the remote method.
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(binderConnection.descriptor);
                obtain.writeStrongBinder(moduleInstallCallbacksStub);
                // The 1 marks the following parcelable as non-null, so the reader unparcels it
                // instead of seeing null.
                obtain.writeInt(1);
                parcelableRequest.writeToParcel(obtain, 0);
                // Fills the last binder argument with null.
                obtain.writeStrongBinder(null);
                binderConnection.sendVoid(obtain, 2);
                return;
            }
            default: {
                ProtoSchema2 protoSchema2 = (ProtoSchema2) this.target;
                RemoteClientBase remoteClient = (RemoteClient) obj;
                TaskCompletionSource listener32 = (TaskCompletionSource) obj2;
                BinderProxyBase remoteBinderHandle = (RemoteBinderHandle) remoteClient.getService();
                CallbackStub callbackStub = new CallbackStub(listener32);
                Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(remoteBinderHandle.descriptor);
                obtain2.writeStrongBinder(callbackStub);
                ParcelUtils.writeParcelable(obtain2, protoSchema2);
                remoteBinderHandle.sendVoidUnchecked(obtain2, 2);
                return;
            }
        }
    }
}
