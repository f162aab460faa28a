/*
 * Holds a cancellation signal, a controller, an executor and a credential callback, so a
 * single-argument callback can pass its result to a static GetCredentialController handler along
 * with all four.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;

import java.util.concurrent.Executor;

public final class CredentialCallbackAdapter implements UnaryCallback {
   public final CancellationSignal signal;

   public final GetCredentialController controller;

   public final Executor executor;

   public final CredentialRequestCallback callback;

   public CredentialCallbackAdapter(CancellationSignal signal, GetCredentialController controller, Executor executor, CredentialRequestCallback callback) {
      this.signal = signal;
      this.controller = controller;
      this.executor = executor;
      this.callback = callback;
   }

   @Override
   public final Object apply(Object result) {
      // The incoming result is cast to PendingIntentParcelable, so any other type throws
      // ClassCastException before the handler runs.
      return GetCredentialController.$r8$lambda$GyDDE5ful1wYW65o8QGlZvX14Gk(this.signal, this.controller, this.executor, this.callback, (PendingIntentParcelable)result);
   }
}
