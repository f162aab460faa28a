package unnamed;

/**
 * A futures library's failure setter: the first completion of the future wins. It stood in
 * Adapter2, where the compiler had merged it; nothing in the app calls it. It needs the library's
 * future classes, so this file stays out of the build (README).
 */
public final class FutureFailureSetter {
   public final int type;
   public Object target;

   public FutureFailureSetter(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   public void setFailure(Exception e) {
      PendingFuture future = (PendingFuture) target;
      FailureValue failure = new FailureValue(e);
      // Only the first completion wins; a failure set after another result is ignored.
      if (FutureBase.atomicHelper.compareAndSetValue(future, null, failure)) {
         FutureBase.complete(future);
      }
   }
}
