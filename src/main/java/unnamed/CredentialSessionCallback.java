package unnamed;

/**
 * The credentials library's session callback: results and failures are delivered only while
 * the session is active. It stood in Adapter2, where the compiler had merged it; nothing in the
 * app calls it. It needs the library's session and response classes, so this file stays out of
 * the build (README).
 */
public final class CredentialSessionCallback {
   public final int type;
   public Object target;

   public CredentialSessionCallback(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   public void onFailure(Object tex) {
      TextException textException = (TextException) tex;
      textException.getClass();
      // Failures are delivered only while the session is active; otherwise they are dropped.
      if (((SessionHandler) target).getState() instanceof ActiveState) {
         ((SessionHandler) target).deliver(new ResultFailure(textException));
         return;
      }
   }

   public void onResult(Object co) {
      CredentialResponse credentialResponse = (CredentialResponse) co;
      credentialResponse.getClass();
      // Results, like failures, are dropped unless the session is active.
      if (((SessionHandler) target).getState() instanceof ActiveState) {
         ((SessionHandler) target).deliver(credentialResponse);
         return;
      }
   }
}
