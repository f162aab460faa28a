/*
 * A pending result that sends one of two requests through a remote proxy, with the request chosen
 * by the operation code. startOperation casts the handle to SignInClient and writes a
 * SignInResultCallback, which receives this object, into a parcel along with the client's
 * GoogleSignInOptions, then sends the parcel. setFailedResult completes the result with a
 * non-success status.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class GoogleSignInPendingResult extends BasePendingResult {

    public final int operation;

    public GoogleSignInPendingResult(ApiCallEnqueuer client, int operation) {
        super(client);
        this.operation = operation;
        // These null checks run only after the superclass constructor has already received the
        // client.
        Preconditions.checkNotNull(client, "GoogleApiClient must not be null");
        Preconditions.checkNotNull(AuthApis.SIGN_IN, "Api must not be null");
    }

    @Override
    public final Result b(Status status) {
        // Both branches return the given status itself, so the operation code does not change the
        // result.
        switch (operation) {
            case 0:
                return status;

            default:
                return status;
        }

    }

    public final void startOperation(TunnelHandle handle) {
        // Operation 0 tags the callback with 0 and sends transaction code 102. Every other value
        // tags it with 1 and sends 103. The two branches are otherwise identical.
        switch (operation) {
            case 0: {
                SignInClient client = (SignInClient) handle;
                TelemetryServiceProxy proxy = (TelemetryServiceProxy) client.q();
                SignInResultCallback callback = new SignInResultCallback(this, 0);

                GoogleSignInOptions signInOptions = client.signInOptions;

                Parcel re = proxy.obtainRequest();
                int marker = ParcelUtils.marker;
                // In both branches the callback binder is written to the parcel before the
                // options.
                re.writeStrongBinder(callback);

                ParcelUtils.writeParcelable(re, signInOptions);
                proxy.sendVoidChecked(re, 102
                );

                break;
            }

            default: {
                SignInClient client2 = (SignInClient) handle;
                TelemetryServiceProxy proxy2 = (TelemetryServiceProxy) client2.q();
                SignInResultCallback callback2 = new SignInResultCallback(this, 1);

                GoogleSignInOptions signInOptions2 = client2.signInOptions;

                Parcel re = proxy2.obtainRequest();
                int marker = ParcelUtils.marker;
                re.writeStrongBinder(callback2);

                ParcelUtils.writeParcelable(re, signInOptions2);
                proxy2.sendVoidChecked(re, 103
                );

                break;
            }
        }

    }

    public final void setFailedResult(Status status) {
        // Preconditions.checkState fails when status.b() is true, so only statuses for which it is
        // false reach b and e.
        Preconditions.checkState("Failed result must not be success", !status.b());
        Result result = b(status);
        e(result);
    }

}
