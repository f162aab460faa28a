package unnamed;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Helper for the creation of an instance without calling its constructor. */
public abstract class InstanceAllocator {

	/** Allocator object implementation. */
	public static final InstanceAllocator allocator;

	// the first way of allocation that is available in the current environment
	static {
		// The ways are tried in a fixed order, and the first one that can be resolved wins. This
		// runs once, at class initialization.
		InstanceAllocator ia;
		try {
			final Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
			final Field f = unsafeClass.getDeclaredField("theUnsafe");
			// The field is private and static, so access must be granted and get takes null.
			f.setAccessible(true);
			final Object unsafe = f.get(null);
			final Method newInstance = unsafeClass.getMethod("allocateInstance", Class.class);
			ia = new UnsafeAllocator(newInstance, unsafe);
		} catch (final Exception e) {
			// no sun.misc.Unsafe
			try {
				Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
				getConstructorId.setAccessible(true);
				// The id of Object's constructor is used, so no constructor of the target class
				// itself runs.
				final int constructorId = (Integer) getConstructorId.invoke(null, Object.class);
				final Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
				newInstance.setAccessible(true);
				ia = new ReflectionAllocator(constructorId, newInstance);
			} catch (final Exception e2) {
				// no ObjectStreamClass.newInstance
				try {
					// Tried only when both earlier ways failed.
					final Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
					newInstance.setAccessible(true);
					ia = new ObjectInputAllocator(newInstance);
				} catch (final Exception e3) {
					// no ObjectInputStream.newInstance
					ia = new FallbackAllocator();
				}
			}
		}
		// Every failure above is swallowed; FallbackAllocator is the last resort, so the field is
		// never null.
		allocator = ia;
	}

	/**
	 * Allocates a new object of a class, where possible without calling any of
	 * the involved constructors.
	 * 
	 * @param clazz The class of the desired object.
	 * @return The instantiated object.
	 * @throws IllegalAccessException If the allocation is not allowed.
	 * @throws InvocationTargetException If the invoked allocation method fails.
	 */
	public abstract Object allocateInstance(Class<?> clazz)
			throws IllegalAccessException, InvocationTargetException;

}
