/*
 * Creates a dalvik DelegateLastClassLoader, which looks in its own dex path before the given
 * parent.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {

    public static DelegateLastClassLoader createDelegateLastClassLoader(ClassLoader parent, String dexPath) {
        // The platform constructor takes the dex path first, so the factory's arguments are passed
        // in reversed order.
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void noOp() {}

}
