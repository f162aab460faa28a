package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.Parcel;

/**
 * The Play services identity-credentials client's remote call: it sends an identity request with
 * a result callback to the identity credential service. Its body stood in ColorRangeTracker, where
 * the compiler had merged it; nothing in the app calls it. The client, request and parcel classes
 * are the library's own internals, so this file stays out of the build (README).
 */
public final class IdentityCredentialCall implements RemoteCall {
    // The identity request.
    public final int kind;
    public Object target;

    public IdentityCredentialCall(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        TaskCompletionSource listener = (TaskCompletionSource) obj2;
        IdentityRequest request = (IdentityRequest) this.target;
        RemoteClient client = (BaseServiceClient) obj;
        CallbackBinder callback = new CallbackBinder(listener, 0);
        IdentityCredentialService service = (IdentityCredentialService) client.getService();
        // The call context is sent with enabled set to false. The request is written after the
        // callback binder, which is the order the service reads them in.
        CallOptions options = new CallOptions(-1, -1, 0, true);
        CallContext callContext = new CallContext(options, false);
        callContext.enabled = false;
        IdentityCredentialServiceProxy proxy = (IdentityCredentialServiceProxy) service;
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
        int marker = ParcelHelper.marker;
        obtain.writeStrongBinder(callback);
        ParcelHelper.writeParcelable(obtain, request);
        ParcelHelper.writeParcelable(obtain, callContext);
        proxy.transact(obtain, 9);
    }
}
