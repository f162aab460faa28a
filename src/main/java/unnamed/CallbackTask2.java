/*
 * Defers a call until get(): the constructor fixes an executor, a callback and a kind, and each
 * get() passes that executor and callback to the static method chosen by kind, returning its
 * result. Kinds 0 and 1 go to CreatePublicKeyCredentialController, 2 to 7 to
 * CredentialProviderPlayServicesImpl, 8 to GetCredentialController, and every other value to the
 * default branch.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import java.util.concurrent.Executor;

/**
 * Returns the result of one of several credential provider lambdas, chosen by {@code kind}, for the given executor and
 * callback.
 */
public final class CallbackTask2 implements ActivityProvider {

  public final CredentialRequestCallback callback;
  public final Executor executor;
  /**
   * Fixed at construction, so one instance always takes the same branch; nothing is cached, and
   * each get() call invokes the target method again.
   */
  public final int kind;

  public CallbackTask2(Executor executor, CredentialRequestCallback callback, int kind) {
    this.kind = kind;
    this.executor = executor;
    this.callback = callback;
  }

  @Override
  public Object get() {
    // Only kind selects the target; executor and callback are passed through unchanged to
    // whichever method runs.
    switch (kind) {
      case 0:
        return CreatePublicKeyCredentialController.$r8$lambda$zkGnpDDNsVFwHCJOiX_5XJVtI70(executor, callback);

      case 1:
        return CreatePublicKeyCredentialController.$r8$lambda$yvnKpwglMNiBQxT4pAHzT8tD_Fs(executor, callback);

      case 2:
        return CredentialProviderPlayServicesImpl.$r8$lambda$xrkLPQ171M9o_LLsi3Kz8A_1kSE(executor, callback);

      case 3:
        return CredentialProviderPlayServicesImpl.$r8$lambda$xgrl6ZZEG6yNGAU_HQNbfaxXN8I(executor, callback);

      case 4:
        return CredentialProviderPlayServicesImpl.$r8$lambda$deaEx7cFJz8WB4dww9fPUSax2YE(executor, callback);

      case 5:
        return CredentialProviderPlayServicesImpl.$r8$lambda$VsxIaY9CMEklHrOXk5cdkiRsqcE(executor, callback);

      case 6:
        return CredentialProviderPlayServicesImpl.$r8$lambda$mCecmz7sSDa7vQZdPoDQHAX0H3U(executor, callback);

      case 7:
        return CredentialProviderPlayServicesImpl.$r8$lambda$NFvwqGaQl8vK3ul8X_0RI454oIM(executor, callback);

      case 8:
        return GetCredentialController.$r8$lambda$egT11jQPPywk25a7Okkh__7Vf4U(executor, callback);

      default:
        return ((ResponseUtils.Companion) null).$r8$lambda$Rj_QcAAEo31zdXJsqOqntcts71A(executor, callback);
    }
  }
}
