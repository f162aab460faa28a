/*
 * Looks up Throwable's addSuppressed method once by reflection in the static initializer.
 * addSuppressed then calls it, and does nothing when the lookup found no match.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableCompat {
    /**
     * Null when Throwable has no public addSuppressed method taking exactly one Throwable
     * parameter.
     */
    public static final Method addSuppressedMethod;

    static {
        Method method;
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();
        int len = methods.length;
        int i = 0;
        while (true) {
            // method is reset to null at the start of each pass, so a scan that finds no match
            // leaves it null.
            method = null;
            if (i >= len) {
                break;
            }
            method = methods[i];
            if (ArrayUtil.areEqual(method.getName(), "addSuppressed")) {
                Class[] types = method.getParameterTypes();
                types.getClass();
                int clsLength = types.length;
                Class clazz2 = null;
                // Methods with any other parameter count get a null type and so never match.
                if (clsLength == 1) {
                    clazz2 = types[0];
                }
                if (ArrayUtil.areEqual(clazz2, Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = method;
        int length = methods.length;
        int j = 0;
        while (true) {
            if (j >= length) {
                break;
            }
            method = methods[j];
            if (ArrayUtil.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
            j++;
        }
    }

    /** Adds suppressed to target's suppressed exceptions through the platform's addSuppressed, if it has one */
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (addSuppressedMethod != null) {
            try {
                addSuppressedMethod.invoke(target, suppressed);
            } catch (ReflectiveOperationException e) {
                // InvocationTargetException is also a ReflectiveOperationException. An exception
                // thrown by addSuppressed itself, such as the one for a null argument, therefore
                // also comes out as IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
    }
}
