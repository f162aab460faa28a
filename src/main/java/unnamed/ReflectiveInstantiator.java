/*
 * Creates a ResourceHolder from a class through its declared no-argument constructor, rejecting
 * the class when that constructor is missing or not public. Reflection errors become
 * RuntimeExceptions naming the type.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * Provides access to creating objects of a Class type with a non parameterized
 * constructor.
 */
public abstract class ReflectiveInstantiator {

	public static ResourceHolder newInstance(Class<? extends ResourceHolder> _type) {
		@SuppressWarnings("rawtypes")
		Class[] args = null;
		Constructor<?> constructor;
		try {
			// A null parameter array means no parameters; declared constructors include non-public
			// ones, hence the check below.
			constructor = _type.getDeclaredConstructor(args);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("Cannot create an instance of " + _type, e);
		}
		if (!Modifier.isPublic(constructor.getModifiers())) 
			throw new RuntimeException("Cannot create an instance of " + _type);
		
		try {
			return (ResourceHolder) constructor.newInstance((Object[]) null);
		} catch (InstantiationException e) {
			throw new RuntimeException("Cannot create an instance of " + _type, e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Cannot create an instance of " + _type, e);
		} catch (InvocationTargetException e) {
			// passed on unwrapped and unchecked
			throw rethrow(e);
		}
	}

	/**
	 * The cast to T is erased, so the checked exception is thrown as is; the return type only lets
	 * callers write throw rethrow(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable _thrown) throws T {
		throw (T) _thrown;
	}
}
