/*
 * On API levels 26 and 27 only, forwards an exception to the uncaught-exception pre-handler of
 * Thread. The handler is found by reflection and the lookup result is cached in _preHandler. On
 * other API levels, forwardUncaught does nothing.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtHandlerCompat extends AbstractContextElement implements ExceptionHandler {
    // holds "this" until the reflective lookup was done, then the found method or null
    private volatile Object _preHandler = this;

    public UncaughtHandlerCompat() {
        super(PoolSlot.key);
    }

    public final void forwardUncaught(Throwable ex) throws IllegalAccessException, InvocationTargetException {
       int sdk = Build.VERSION.SDK_INT;
       if (26 <= sdk && sdk < 28) {
          Object cached = this._preHandler;
          Method method;
          // A field still equal to this means no lookup has run yet. Otherwise the cached method,
          // or null after a failed lookup, is reused without reflecting again.
          if (cached != this) {
             method = (Method) cached;
          } else {
             try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // Only a public static method is accepted, since it is invoked with a null
                // receiver.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                   method = null;
                }
             } catch (Throwable e) {
                method = null;
             }

             this._preHandler = method;
          }

          Thread.UncaughtExceptionHandler handler = null;
          Object result = null;
          if (method != null) {
             result = method.invoke(null);
          }

          // A null result or a non-handler result means nothing is forwarded; exceptions from
          // invoke propagate to the caller.
          if (result instanceof Thread.UncaughtExceptionHandler) {
             handler = (Thread.UncaughtExceptionHandler) result;
          }

          if (handler != null) {
             handler.uncaughtException(Thread.currentThread(), ex);
          }

       }
    }
}
