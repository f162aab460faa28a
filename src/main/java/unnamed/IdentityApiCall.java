package unnamed;

import android.os.Parcel;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;

/**
 * The Play services identity client's remote call: it sends an authorization request (kind 18) or
 * an identity request with a result callback to the service. Its body stood in
 * ShowcaseAdapterHolder, where the compiler had merged it; nothing in the app calls it. The client,
 * request and parcel classes are the library's own internals, so this file stays out of the build
 * (README).
 */
public final class IdentityApiCall implements RemoteCall {
    // The API client (primary) and the request (secondary).
    public final int kind;
    public Object primary;
    public Object secondary;

    public IdentityApiCall(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void accept(Object t, Object u) {
        // Kind 18 sends an authorization request, and every other kind sends an identity request.
        // Apart from that, both paths write the same parcel.
        switch (this.kind) {
            case 18: {
                AuthApiClient resolver = (AuthApiClient) this.primary;
                TaskSource task = (TaskSource) u;
                ServiceClient client = (AuthorizationServiceClient) t;
                ResultCallbackStub resultBinder = new ResultCallbackStub(resolver, task);
                ServiceProxy service = (AuthorizationServiceProxy) client.getService();
                AuthorizationRequest request = (AuthorizationRequest) this.secondary;
                ParcelSupplier supplier = new ParcelSupplier(-1, -1, 0, true);
                BundleSupplier bundleSupplier = new BundleSupplier(supplier, false);
                bundleSupplier.enabled = false;
                Parcel parcel = service.obtainParcel();
                int bridgeVersion = ParcelCodec.VERSION;
                parcel.writeStrongBinder(resultBinder);
                ParcelCodec.writeParcelable(parcel, request);
                ParcelCodec.writeParcelable(parcel, bundleSupplier);
                service.transact(parcel, 1);
                return;
            }
            default: {
                AuthApiClient resolver = (AuthApiClient) this.primary;
                TaskSource task = (TaskSource) u;
                ServiceClient client = (IdentityServiceClient) t;
                ResultCallbackStub resultBinder = new ResultCallbackStub(resolver, task, 0);
                ServiceProxy service = (IdentityServiceProxy) client.getService();
                IdentityRequest request = (IdentityRequest) this.secondary;
                ParcelSupplier supplier = new ParcelSupplier(-1, -1, 0, true);
                BundleSupplier bundleSupplier = new BundleSupplier(supplier, false);
                bundleSupplier.enabled = false;
                Parcel parcel = service.obtainParcel();
                int bridgeVersion = ParcelCodec.VERSION;
                parcel.writeStrongBinder(resultBinder);
                ParcelCodec.writeParcelable(parcel, request);
                ParcelCodec.writeParcelable(parcel, bundleSupplier);
                service.transact(parcel, 1);
                return;
            }
        }
    }
}
