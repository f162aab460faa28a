package unnamed;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Library code the compiler had merged into ChordLyricsAdapter, moved back to its own file and left out of
 * the build: Gson's object constructor through a type's no-argument constructor; it stood in
 * ChordLyricsAdapter as kind 14, built only by the tree's copy of Gson's ConstructorConstructor
 * (GsonConstructorFactory). It needs Gson's reflection helpers (ReflectionUtil, RecordSupport).
 */
public final class GsonNoArgsConstructor implements InstanceConstructor {

    public final Constructor constructor;

    public GsonNoArgsConstructor(Constructor constructor) {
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
