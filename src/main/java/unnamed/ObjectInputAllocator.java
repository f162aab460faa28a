/*
 * Creates instances by reflectively invoking a stored method with the target class and
 * Object.class, first rejecting any class for which Settings3.instantiationError reports a
 * problem.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Allocates through ObjectInputStream.newInstance(Class, Class), running only Object's constructor. */
public final class ObjectInputAllocator extends InstanceAllocator {
  public final Method newInstance;

  public ObjectInputAllocator(final Method newInstance) {
    this.newInstance = newInstance;
  }

  @Override
  public Object allocateInstance(final Class clazz)
      throws InvocationTargetException, IllegalAccessException {
    final String problem = Settings3.instantiationError(clazz);
    if (problem != null) {
      throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(problem));
    }
    // The null receiver means newInstance must be a static method; failures inside it surface as
    // InvocationTargetException.
    return this.newInstance.invoke(null, clazz, Object.class);
  }
}
