/*
 * Creates instances without running constructors by reflectively invoking the stored
 * allocateInstance method on the stored Unsafe object, after refusing any class for which
 * Settings3.instantiationError reports a problem.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Allocates through sun.misc.Unsafe.allocateInstance. */
public final class UnsafeAllocator extends InstanceAllocator {
  public final Method allocateInstance;
  public final Object unsafe;

  public UnsafeAllocator(final Method allocateInstance, final Object unsafe) {
    this.allocateInstance = allocateInstance;
    this.unsafe = unsafe;
  }

  @Override
  public Object allocateInstance(final Class clazz)
      throws InvocationTargetException, IllegalAccessException {
    // A non-null message means the class must not be allocated, so allocation aborts with an
    // AssertionError.
    final String problem = Settings3.instantiationError(clazz);
    if (problem != null) {
      throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(problem));
    }
    // Reflection failures propagate as the declared checked exceptions.
    return this.allocateInstance.invoke(this.unsafe, clazz);
  }
}
