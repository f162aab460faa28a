package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.Parcel;

/**
 * The Play services block-store client's remote call that sends a block-store request with a result
 * callback to the restore credential service (transaction 2). Its accept stood in ChordFilter, which
 * no longer implements RemoteCall; nothing in the app calls it. The client, request and parcel
 * classes are the library's own internals, so this file stays out of the build (README).
 */
public final class BlockstoreServiceCall implements RemoteCall {
    public final Object target;

    public BlockstoreServiceCall(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        BlockstoreService blockstoreService = (BlockstoreService) this.target;
        BaseServiceClient baseServiceClient = (ResponseHolder) obj;
        TaskCompletionSource listener3 = (TaskCompletionSource) obj2;
        ResultCallbackStub resultCallbackStub = new ResultCallbackStub(listener3, 1);
        RestoreCredentialServiceProxy serviceProxy = (RestoreCredentialServiceProxy) (IRestoreCredentialService) baseServiceClient.getService();
        Parcel parcelObtain = Parcel.obtain();
        // The interface token must match the remote service descriptor or the call is rejected.
        // The 1 before the parcelable marks it as non-null, and 2 is the transaction code.
        parcelObtain.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
        int i = ParcelConstants.VERSION;
        parcelObtain.writeInt(1);
        blockstoreService.writeToParcel(parcelObtain, 0);
        parcelObtain.writeStrongBinder(resultCallbackStub);
        serviceProxy.transact(parcelObtain, 2);
    }
}
