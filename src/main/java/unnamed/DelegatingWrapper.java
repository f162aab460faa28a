/*
 * Wraps a Delegate with a callback, unwrapping nested wrappers so the stored inner target is never
 * itself a DelegatingWrapper.
 */
package unnamed;

public final class DelegatingWrapper implements Delegate {
   public DelegatingWrapper(Delegate inner, WrapperCallback callback) {
      this.callback = callback;

      // keep only the innermost target, never another wrapper
      while(inner instanceof DelegatingWrapper) {
         inner = ((DelegatingWrapper)inner).inner;
      }

      this.inner = inner;
   }

   public final WrapperCallback callback;
   public final Delegate inner;
}
