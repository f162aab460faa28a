package unnamed;

import com.google.android.gms.auth.GoogleAuthException;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Play services auth call that sends a token string with its extras to the auth manager
 * service and fails when the reply is not a success. Its body stood in ShowcaseAdapterHolder,
 * where the compiler had merged it; nothing in the app calls it. The service proxy and parcel
 * classes are the library's own internals, so this file stays out of the build (README).
 */
public final class ClearTokenCall implements BinderConverter {
    // The token (primary) and the extras (secondary).
    public Object primary;
    public Object secondary;

    public ClearTokenCall(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Returns null on success. It throws GoogleAuthException when the reply's booleanResult is
     * false, carrying the reply's "Error" text.
     */
    @Override
    public Object toInterface(IBinder result) throws RemoteException, GoogleAuthException {
        int version = AuthServiceConstants.VERSION;
        AuthManagerService service;
        if (result == null) {
            service = null;
        } else {
            // A binder in the same process gives its interface directly. Otherwise the call goes
            // through a proxy.
            IInterface localInterface = result.queryLocalInterface("com.google.android.auth.IAuthManagerService");
            service = localInterface instanceof AuthManagerService
                    ? (AuthManagerService) localInterface
                    : new AuthManagerServiceProxy(result, "com.google.android.auth.IAuthManagerService", 2);
        }

        String argument = (String) this.primary;
        Bundle extras = (Bundle) this.secondary;
        ServiceProxy proxy = (AuthManagerServiceProxy) service;

        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(proxy.descriptor);
        request.writeString(argument);
        ParcelHelper.writeParcelable(request, extras);
        Parcel reply = proxy.transactForResult(request, 2);
        Bundle response = (Bundle) ParcelHelper.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();

        // A null reply is logged and reported as unavailable instead of being parsed.
        if (response != null) {
            String error = response.getString("Error");
            if (!response.getBoolean("booleanResult")) {
                throw new GoogleAuthException(error);
            }
            return null;
        }
        AuthLogging.LOGGER.warn("Service call returned null.");
        ServiceFailures.unavailable("Service unavailable.");
        return null;
    }
}
