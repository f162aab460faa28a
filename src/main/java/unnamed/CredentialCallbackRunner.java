/*
 * Defers a credential request callback and its exception to a Runnable, which passes both to one
 * of four controller handlers chosen by the index given at construction.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

public final class CredentialCallbackRunner implements Runnable {

  public CredentialCallbackRunner(CredentialRequestCallback callback, Exception error, int i) {
    this.index = i;
    this.callback = callback;
    this.error = error;
  }

  public final int index;
  public final CredentialRequestCallback callback;
  public final Exception error;

  /**
   * The nested switches act as one flat switch. 0 goes to the digital credential controller, 1 to
   * restore-credential creation, 2 to restore-credential retrieval, and any other value to the
   * Play Services provider.
   */
  @Override
  public final void run() {
    int index = this.index;
    switch (index) {
      case 0: {
        CreateDigitalCredentialController.$r8$lambda$6AHM4Ecq_jSoj6uE8tvEtNKfUB4(callback, error);
        return;
      }
      default: {
        switch (index) {
          case 1: {
            CredentialProviderCreateRestoreCredentialController.$r8$lambda$_grL4I3hEFlp7E_aiVKZRHqZH9s(callback, error);
            return;
          }
          default: {
            switch (index) {
              case 2: {
                CredentialProviderGetRestoreCredentialController.$r8$lambda$hHHRU_r8yQ6pC85WTLEcbfy_LJY(callback, error);
                return;
              }
              default: {
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(callback, error);
                return;
              }
            }
          }
        }
      }
    }
  }
}
