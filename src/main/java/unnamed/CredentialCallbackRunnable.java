package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

/**
 * Runs one of two controller callbacks chosen by kind.
 */
public final class CredentialCallbackRunnable implements Runnable {

    // region const...

    public final int mKind;
    public final CreatePublicKeyCredentialController mController;

    // endregion

    // region const...
    public CredentialCallbackRunnable(CreatePublicKeyCredentialController controller, int kind) {
        mKind = kind;
        mController = controller;
    }

    // endregion

    // region impl...

    @Override
    public final void run() {
        switch (mKind) {
            case 0:
                // Kind 0 runs this callback; any other value runs the second.
                CreatePublicKeyCredentialController.$r8$lambda$RI_yp9D8O45MTQNTh9uwcvGFNWk(mController);
                break;
            default:
                CreatePublicKeyCredentialController.$r8$lambda$6BTjUpmKVr3y_fTTYfRsim6m_5w(mController);
                break;
        }
    }

    // endregion
}
