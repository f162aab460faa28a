package unnamed;

import com.google.gson.internal.reflect.ReflectionHelper;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Makes an instance through a type's no-argument constructor (Gson's default object
 * constructor); failures are reported through ErrorLog.
 */
public final class DefaultConstructorInvoker implements InstanceConstructor {
    public final Constructor constructor;

    public DefaultConstructorInvoker(final Constructor constructor) {
        this.constructor = constructor;
    }

    @Override
    public Object construct() {
        final Constructor constructor = this.constructor;
        try {
            // Invokes a no-argument constructor; a constructor that needs parameters fails with
            // IllegalArgumentException, which is not caught here.
            return constructor.newInstance(null);
        } catch (InstantiationException ex) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", ex);
        } catch (InvocationTargetException ex2) {
            // Reports the constructor's own exception rather than the reflective wrapper; if
            // ErrorLog.raise returns, null is the result.
            ErrorLog.raise("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", ex2.getCause());
            return null;
        } catch (IllegalAccessException ex3) {
            RecordSupport recordSupport = ReflectionUtil.recordSupport;
            ErrorLog.raise("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", ex3);
            return null;
        }
    }
}
