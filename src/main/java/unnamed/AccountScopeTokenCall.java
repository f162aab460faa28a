package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;

/**
 * A Play services auth client's remote call that asks for an account's token for a scope: it
 * sends a result binder, the account, the scope and the extras (transaction 1). Its constructor and
 * accept stood in VariationBuilder as kind 11, which no longer implements RemoteCall; nothing in the
 * app calls them. The client, service proxy and binder classes are the library's own, so this file
 * stays out of the build (README).
 */
public final class AccountScopeTokenCall implements RemoteCall {
    // The scope.
    public Object first;
    // The account.
    public Object second;
    // The extras.
    public Object third;

    public AccountScopeTokenCall(GoogleAuthClient googleAuthClient, Account account,
            String scope, Bundle extras) {
        second = account;
        first = scope;
        third = extras;
    }

    @Override
    public void accept(Object p1, Object p2) {
        Account account = (Account)second;
        String scope = (String)first;
        Bundle extras = (Bundle)third;
        
        AccountClient client = (AccountClient)p1;
        TaskSource taskSource = (TaskSource)p2;
        RemoteBinderHandle remoteBinderHandle = (AccountServiceProxy)client.getService();
        
        TaskResultBinder rh = new TaskResultBinder(taskSource);
        // The write order must match what the remote side reads: interface token, callback binder,
        // account, scope, extras. Transaction code 1 selects the remote method.
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken( remoteBinderHandle.descriptor );
        parcel.writeStrongBinder( rh );
        ParcelHelper.writeParcelable(parcel, account );
        parcel.writeString(scope);
        ParcelHelper.writeParcelable( parcel, extras );
        remoteBinderHandle.sendVoidUnchecked( parcel, 1 );
    }
}
