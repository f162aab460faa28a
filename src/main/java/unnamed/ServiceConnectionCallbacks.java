package unnamed;

import java.util.Objects;

/**
 * A Play services client's connection progress callbacks: on success the service is requested
 * again with the earlier scopes, otherwise the failure listener hears of it. It stood in Adapter2
 * (type 6), where the compiler had merged it; nothing in the app calls it. It needs the library's
 * client and result classes, so this file stays out of the build (README).
 */
public final class ServiceConnectionCallbacks {
   public final int type;
   public Object target;

   public ServiceConnectionCallbacks(BaseServiceClient target) {
      this.type = 6;
      // A null client fails here rather than at the first callback.
      Objects.requireNonNull(target);
      this.target = target;
   }

   public void onIndexChanged(InAppMessagingResult inAppMessagingResult) {
      // On success the service request is retried with the scopes asked for before.
      if (inAppMessagingResult.isSuccess()) {
         ((BaseServiceClient)this.target).requestService(null, ((BaseServiceClient)this.target).requestedScopes);
      } else if (((BaseServiceClient)this.target).failureListener != null) {
         ((FailureListener)((BaseServiceClient)this.target).failureListener.target).onConnectionFailed(inAppMessagingResult);
      }
   }
}
