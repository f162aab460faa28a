package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.Parcel;

/**
 * A Play services client's remote call that sends an account with a token callback to the account
 * service (transaction 3). Its body stood in ResultHolder, where the compiler had merged it; nothing
 * in the app calls it. The client, request and parcel classes are the library's own internals, so
 * this file stays out of the build (README).
 */
public final class AccountTokenCall implements RemoteCall {
    // The token source (primary) and the account (secondary).
    public final int kind;
    public Object primary;
    public Object secondary;

    public AccountTokenCall(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * A Parcel is read back in write order, so the callback binder, the account info and the
     * request must stay in this order before transaction 3 is sent.
     */
    @Override
    public void accept(Object client, Object source) {
        TokenSource tokenSource = (TokenSource) this.primary;
        TaskCompletionSource listener = (TaskCompletionSource) source;
        BaseServiceClient serviceClient = (ServiceApi) client;
        TokenCallback callback = new TokenCallback(tokenSource, listener, 1);
        RemoteBinder binder = (AccountServiceProxy) serviceClient.getRemote();
        AccountInfo accountInfo = (AccountInfo) this.secondary;
        ComplianceOptions options = new ComplianceOptions(0xFFFFFFFF, 0xFFFFFFFF, 0, true);
        AccountRequest request = new AccountRequest(options, false);
        request.includeAll = false;
        Parcel parcel = binder.obtainRequest();
        int flags = ParcelUtils.FLAGS;
        parcel.writeStrongBinder(callback);
        ParcelUtils.write(parcel, accountInfo);
        ParcelUtils.write(parcel, request);
        binder.sendVoidChecked(parcel, 3);
    }
}
