package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

/**
 * The androidx.credentials signal-credential-state controller's posted result callback (kind
 * 24), a call to the controller's compiler-made lambda. It stood in TaskRunner3, where the
 * compiler had merged it; nothing in the app posts it. It needs that controller's synthetic
 * member, which no served library has, so this file stays out of the build (README).
 */
public final class SignalCredentialCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public SignalCredentialCallbackRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 24:
                // Passes the result on to the credential controller's callback.
                SignalCredentialStateController.$r8$lambda$KrTtx6vXoS47G4MDU3Ul3ZfTkJ4((CredentialRequestCallback) target, (SignalResult) payload);
                break;
        }
    }
}
