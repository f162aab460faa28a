package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * androidx.window's check that the device's window extensions provider returns WindowExtensions
 * from a public method (kind 11). It stood in ServiceFactory, where the compiler had merged it;
 * nothing in the app calls it, so this file stays out of the build (README).
 */
public final class WindowExtensionsCheck implements NullaryFunction {
  public final int kind;
  public final Object payload;

  public WindowExtensionsCheck(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object invoke() {
    try {
      switch (kind) {
      default: {
        ActionHandler self = (ActionHandler) payload;

        // A missing class or method propagates as an exception through sneakyThrow rather than
        // giving false.
        Class<?> providerClass = ((ClassLoader)self.target).loadClass("androidx.window.extensions.WindowExtensionsProvider");

        Method method = providerClass.getDeclaredMethod("getWindowExtensions");

        Class<?> expectedReturnType = ((ClassLoader)self.target).loadClass("androidx.window.extensions.WindowExtensions");

        // True only if the method returns exactly WindowExtensions and is public.
        if (method.getReturnType().equals(expectedReturnType)) {
          int mods = method.getModifiers();

          return Boolean.valueOf(Modifier.isPublic(mods));
        }

        return Boolean.valueOf(false);
      }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
