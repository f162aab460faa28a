package unnamed;

import android.os.Parcel;

import com.google.android.gms.identitycredentials.GetCredentialRequest;

/**
 * The Play services identity-credentials client's remote calls: kind 25 sends a session request,
 * any other kind a get-credential request, each with its result callback. Its body stood in
 * ViewActionHandler, where the compiler had merged it; nothing in the app calls it. The client,
 * request and parcel classes are the library's own internals, so this file stays out of the build
 * (README).
 */
public final class CredentialSessionCall implements RemoteCall {
    public final int kind;
    public Object target;

    public CredentialSessionCall(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object t, Object u) {
        TaskSource taskSource = (TaskSource) u;
        Object obj = this.target;
        // Kind 25 sends a session request; every other kind sends a credential request, so target
        // must match the kind.
        switch (this.kind) {
            case 25:
                SessionRequest sessionRequest = (SessionRequest) obj;
                BaseServiceClient baseServiceClient = (SessionClient) t;
                SessionCallback sessionCallback = new SessionCallback(sessionRequest, taskSource);
                BaseBinderProxy sessionService = (SessionService) baseServiceClient.getService();
                CallOptions callOptions = new CallOptions(-1, -1, 0, true);
                CallMetadata callMetadata = new CallMetadata(callOptions, false);
                // The metadata is built with enabled true and then cleared here, so it is always
                // written with enabled false.
                callMetadata.enabled = false;
                String requestId = sessionRequest.requestId;
                Parcel obtainAndWriteInterfaceToken = sessionService.obtainRequest();
                int i = ParcelHelper.version;
                // The callback binder, request id and metadata are written in this order, which
                // the receiving side reads back in the same order.
                obtainAndWriteInterfaceToken.writeStrongBinder(sessionCallback);
                obtainAndWriteInterfaceToken.writeString(requestId);
                ParcelHelper.writeParcelable(obtainAndWriteInterfaceToken, callMetadata);
                sessionService.sendVoidChecked(obtainAndWriteInterfaceToken, 2);
                return;
            default:
                GetCredentialRequest credentialRequest = (GetCredentialRequest) obj;
                BaseServiceClient credentialClient = (CredentialClient) t;
                CredentialCallback credentialCallback = new CredentialCallback(taskSource, 1);
                CredentialService credentialService = (CredentialService) credentialClient.getService();
                CallOptions callOptions2 = new CallOptions(-1, -1, 0, true);
                CallMetadata callMetadata2 = new CallMetadata(callOptions2, false);
                callMetadata2.enabled = false;
                CredentialServiceProxy serviceProxy = (CredentialServiceProxy) credentialService;
                Parcel data = Parcel.obtain();
                // The interface token is written first so the service can check the caller's
                // interface before reading the rest of the parcel.
                data.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                int i2 = ParcelUtil.version;
                data.writeStrongBinder(credentialCallback);
                ParcelUtil.writeParcelable(data, credentialRequest);
                ParcelUtil.writeParcelable(data, callMetadata2);
                serviceProxy.transact(data, 1);
                return;
        }
    }
}
