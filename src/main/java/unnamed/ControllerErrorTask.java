/*
 * Carries a controller and a JSONException to a later run(), which hands both to one of two static
 * methods of CredentialProviderCreatePublicKeyCredentialController: kind 0 picks the first and any
 * other kind the second.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import org.json.JSONException;

/**
 * Passes a {@link JSONException} to one of two controller lambdas, chosen by {@code kind}.
 */
public final class ControllerErrorTask implements Runnable {

  public final int kind;

  public final CredentialProviderCreatePublicKeyCredentialController controller;
  public final JSONException exception;

  public ControllerErrorTask(CredentialProviderCreatePublicKeyCredentialController controller, JSONException exception, int kind) {
    this.kind = kind;
    this.controller = controller;
    this.exception = exception;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$xG7aC36yEeU3rzUN41d2He3Ikvk(controller, exception);
        return;

      // Every nonzero kind, negative values included, ends up here.
      default:
        CredentialProviderCreatePublicKeyCredentialController.$r8$lambda$j844zYhrR_UMnzixbciHAsqwfRM(controller, exception);
        return;
    }

  }
}
