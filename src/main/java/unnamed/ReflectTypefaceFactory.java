/*
 * Builds a Typeface from one font family by calling Typeface's non-public
 * createFromFamiliesWithDefault through reflection. findCreateMethod locates that method and
 * unlocks it, and createTypeface invokes it through the inherited fontFamilyClass and
 * createFromFamiliesMethod fields.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * リフレクションによってフォントファミリーから Typeface を生成するファクトリー
 */
public final class ReflectTypefaceFactory extends TypefaceFactoryBase {
    @Override
    public final Typeface createTypeface(Object paramArrayOfElement) {
        // Boxed -1 is passed for both int parameters, and "sans-serif" is the fallback family
        // name.
        Integer integer = -1;
        try {
            // The method takes an array of families, so the single family is wrapped in a
            // one-element array of fontFamilyClass.
            Object array = Array.newInstance(fontFamilyClass, 1);
            Array.set(array, 0, paramArrayOfElement);
            return (Typeface) createFromFamiliesMethod.invoke(null, array, "sans-serif", integer, integer);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Preconditions2.throwRuntime(e);
            return null;
        }
    }

    @Override
    public final Method findCreateMethod(Class arrayType)
            throws NoSuchMethodException {
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array
                .newInstance(arrayType, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);

        method.setAccessible(true);
        return method;
    }
}
