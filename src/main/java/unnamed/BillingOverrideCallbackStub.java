/*
 * Binder stub that receives results on the billing override callback interface and hands them to
 * the completer. Only transaction code 1 is handled: one int is read, the parcel is checked for
 * leftover data, and the int goes to onResult.
 */
package unnamed;

import android.os.Parcel;

/** Binder stub for the IBillingOverrideServiceCallback interface. */
public final class BillingOverrideCallbackStub extends RemoteStub {
    public final CompleterTag mCallback;

    public BillingOverrideCallbackStub(CompleterTag callback) {
        super("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback", 2);
        this.mCallback = callback;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            {
                int result = data.readInt();
                RemoteStub.enforceNoDataAvail(data);
                mCallback.onResult(result);
                return true;
            }
        } else {
            // Unknown codes report false, so the transaction is treated as not handled.
            return false;
        }
    }
}
