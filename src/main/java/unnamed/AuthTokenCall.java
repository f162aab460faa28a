package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Play services auth call that asks the auth manager service for an account's token (account,
 * scope string and extras) and turns the reply into a credential. Its body stood in
 * ChordActionHandler, where the compiler had merged it; nothing in the app calls it. The service
 * proxy and parcel classes are the library's own internals, so this file stays out of the build
 * (README).
 */
public final class AuthTokenCall implements BinderConverter {
    // The account (primary), scope (secondary), extras (tertiary) and application context
    // (quaternary).
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    public AuthTokenCall( Object obj, Object obj2, Object obj3, Object obj4 )
    {
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
        this.quaternary = obj4;
    }

    /**
     * Binds to the auth service, sends one call with the account, string and bundle and turns the
     * reply into a credential; a null reply throws IOException.
     */
    @Override
    public Object toInterface( IBinder iBinder )
            throws RemoteException
    {
        Account account = (Account) this.primary;
        String str = (String) this.secondary;
        Bundle bundle = (Bundle) this.tertiary;
        Context applicationContext = (Context) this.quaternary;
        int i = AuthVersions.VERSION;
        IAuthManagerService iAuthManagerServiceAsInterface;
        if( iBinder == null ) {
            iAuthManagerServiceAsInterface = null;
        } else {
            IInterface iInterfaceQueryLocalInterface =
                    iBinder.queryLocalInterface(
                            "com.google.android.auth.IAuthManagerService" );
            // A local binder is used as it is; a remote one is wrapped in a proxy.
            if( iInterfaceQueryLocalInterface instanceof IAuthManagerService ) {
                iAuthManagerServiceAsInterface =
                        (IAuthManagerService) iInterfaceQueryLocalInterface;
            } else {
                iAuthManagerServiceAsInterface =
                        new AuthManagerProxy(
                                iBinder,
                                "com.google.android.auth.IAuthManagerService",
                                2 );
            }
        }
        // This cast fails for a local service that is not an AuthManagerProxy, and a null binder
        // fails at getClass().
        AuthManagerProxy authManagerProxy = (AuthManagerProxy) iAuthManagerServiceAsInterface;
        authManagerProxy.getClass();
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken( authManagerProxy.descriptor );
        ParcelUtils.write( parcelObtain, account );
        parcelObtain.writeString( str );
        ParcelUtils.write( parcelObtain, bundle );
        Parcel parcelSendForReplyChecked = authManagerProxy.sendForReplyChecked( parcelObtain, 5 );
        Bundle bundle2 = (Bundle) ParcelUtils.read( parcelSendForReplyChecked, Bundle.CREATOR );
        // The reply parcel is recycled only after the Bundle has been read from it.
        parcelSendForReplyChecked.recycle();
        if( bundle2 != null ) {
            return CredentialFactory.create( applicationContext, bundle2 );
        }
        SwitchDelegate.throwIoException( "Service call returned null" );
        return null;
    }
}
