/*
 * Creates one of several values chosen by the integer type given at construction, each time create
 * is called. Cases 0 to 2 and 11 compute their result here, and the other cases come from
 * ValueFactories. Any Throwable, checked ones included, is passed on unchanged to the caller.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ValueProvider2 implements ActivityProvider {
    public final int type;

    public ValueProvider2(int i) {
        this.type = i;
    }

    @Override
    public final Object create() {
        try {
            final int i = this.type;
            final boolean matches = true;
            switch (i) {
                case 0: {
                    RandomProvider provider = PlatformStrategy.platformStrategy;
                    // nextInt returns 0 to 2147418111, so the result lies from 65536 to
                    // Integer.MAX_VALUE.
                    return PlatformStrategy.platformStrategy.random().nextInt(2147418112) + 65536;
                }
                case 1: {
                    InputMethodHook inputMethodHooks;
                    // Looks up three private InputMethodManager fields by reflection and makes
                    // them accessible. If any of them is missing on the running platform, it falls
                    // back to the shared NullInputMethodAccessor instead of failing.
                    try {
                        final Field inputMethodManagerField = InputMethodManager.class.getDeclaredField("mServedView");
                        inputMethodManagerField.setAccessible(true);
                        final Field acceptingField = InputMethodManager.class.getDeclaredField("mNextServedView");
                        acceptingField.setAccessible(true);
                        final Field hField = InputMethodManager.class.getDeclaredField("mH");
                        hField.setAccessible(true);
                        inputMethodHooks = new ReflectiveInputMethodHook(hField, inputMethodManagerField, acceptingField);
                    } catch (final NoSuchFieldException ignored) {
                        inputMethodHooks = NullInputMethodAccessor.instance;
                    }
                    return inputMethodHooks;
                }
                case 2: {
                    int counter = SharedCounters.value;
                    return EmptyResult.instance;
                }
                case 3:
                    return ValueFactories.valueForType3();
                case 4:
                    return ValueFactories.valueForType4();
                case 5:
                    return ValueFactories.valueForType5();
                case 6:
                    return ValueFactories.valueForType6();
                case 7:
                    return ValueFactories.valueForType7();
                case 8:
                    return ValueFactories.valueForType8();
                case 9:
                    return ValueFactories.valueForType9();
                case 10:
                    return ValueFactories.valueForType10();
                case 11: {
                    // getMethod throws NoSuchMethodException when no public no-argument method "a"
                    // exists, and that exception leaves create through sneakyThrow.
                    final Method method = Taggable.class.getMethod("a", (Class<?>[]) null);
                    // Yields Boolean true only when the method is public and returns String, and
                    // false otherwise.
                    return (!FormatUtils.isPublic(method) || !method.getReturnType().equals(String.class)) ? false : matches;
                }
                case 12:
                    return ValueFactories.valueForType12();
                default:
                    return ValueFactories.valueForDefaultType();
            }
        } catch (Throwable thrown) {
            // The call never returns normally; the throw form only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from reflection) unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original exception is thrown as it is, without being
        // wrapped.
        throw (T) thrown;
    }
}
