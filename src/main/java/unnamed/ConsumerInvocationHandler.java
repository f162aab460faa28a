/*
 * Backs a dynamic proxy that acts as a one-argument consumer. An accept call with exactly one
 * argument has its value checked against the observer's expected type, is passed to the callback,
 * and returns Unit.INSTANCE. equals compares proxy identity, while hashCode and toString delegate
 * to the callback. Any other method, or one with an unexpected signature, throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ConsumerInvocationHandler implements InvocationHandler {
   public final ValueType observer;
   public final TaskCallback callback;

   public ConsumerInvocationHandler(ValueType observer, TaskCallback callback) {
      super();
      this.observer = observer;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) {
      TaskCallback callback = this.callback;
      if (ArrayUtil.isSame(method.getName(), "accept") && args != null && args.length == 1) {
         Object newValue = args[0];
         TypeValidators.checkValueType(this.observer, newValue);
         callback.invoke(newValue);
         return Unit.INSTANCE;
      } else if (ArrayUtil.isSame(method.getName(), "equals") && method.getReturnType().equals(boolean.class) && args != null && args.length == 1) {
         // Identity comparison, so two proxies over the same callback are never equal.
         return proxy == args[0];
      } else if (ArrayUtil.isSame(method.getName(), "hashCode") && method.getReturnType().equals(int.class) && args == null) {
         return callback.hashCode();
      } else if (ArrayUtil.isSame(method.getName(), "toString") && method.getReturnType().equals(String.class) && args == null) {
         return callback.toString();
      } else {
         throw new UnsupportedOperationException("Unexpected method call object:" + proxy + ", method: " + method + ", args: " + args);
      }
   }
}
