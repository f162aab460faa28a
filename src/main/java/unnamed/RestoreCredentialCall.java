package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.Parcel;

/**
 * The Play services block-store client's remote call: it sends a restore-credential request with a
 * result callback to the restore credential service. Its body stood in ActionDispatcher2, where the
 * compiler had merged it; nothing in the app calls it. The client, request and parcel classes are
 * the library's own internals, so this file stays out of the build (README).
 */
public final class RestoreCredentialCall implements RemoteCall {
    // The credential request.
    public final int kind;
    public Object target;

    public RestoreCredentialCall(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(final Object o, final Object o1) {
        CredentialRequest parcelableT = (CredentialRequest) this.target;
        final RemoteClient client = (RestoreCredentialClient) o;
        final CallbackBinder binder = new CallbackBinder((TaskCompletionSource) o1, 0);
        RestoreCredentialProxy restoreCredentialService = (RestoreCredentialProxy) (RestoreCredentialService) client.getService();
        // Order of writes: interface token, then 1 marking that a request follows, the request,
        // and last the callback binder.
        final Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
        int marker = ParcelHelper.marker;
        parcelObtain.writeInt(1);
        parcelableT.writeToParcel(parcelObtain, 0);
        parcelObtain.writeStrongBinder(binder);

        // Transaction code 4 is used on the credential service.
        restoreCredentialService.transact(parcelObtain, 4);
    }
}
