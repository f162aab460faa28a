/*
 * Creates instances by invoking a static method reflectively, passing the class and the stored
 * constructorId.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionAllocator extends InstanceAllocator {
  public final int constructorId;
  public final Method newInstance;

  public ReflectionAllocator(final int constructorId, final Method newInstance) {
    this.newInstance = newInstance;
    this.constructorId = constructorId;
  }

  @Override
  public Object allocateInstance(final Class clazz)
      throws InvocationTargetException, IllegalAccessException {
    // A non-null description from Settings3 means the type can't be instantiated, so the call
    // stops with an AssertionError before anything is invoked.
    final String problem = Settings3.instantiationError(clazz);
    if (problem != null) {
      throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(problem));
    }
    // The null receiver means the method is static.
    return this.newInstance.invoke(null, clazz, Integer.valueOf(this.constructorId));
  }
}
