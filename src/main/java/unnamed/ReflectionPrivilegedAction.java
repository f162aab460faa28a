/*
 * Privileged action whose run returns bh4.i() and lets an IllegalAccessException pass to the
 * caller.
 */
package unnamed;

import java.security.PrivilegedExceptionAction;

public final class ReflectionPrivilegedAction implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        return bh4.i();
    }
}
