/*
 * Builds a Handler whose messages are asynchronous, trying three routes in turn. From API 28 it
 * calls the createAsync factory by reflection. Below that it tries the hidden constructor with the
 * async flag, and if that constructor is absent it uses a plain Handler. The static initializer
 * builds a main-loop dispatcher from such a handler, and a failure becomes a FailureResult instead
 * of breaking class loading.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class MainThreadHandler {

    public static final Handler createMainHandler(Looper looper) {
        try {
            // API 28+ offers a factory for asynchronous handlers.
            if (Build.VERSION.SDK_INT >= 28) {
                Method createAsyncHandlerMethod =
                        Handler.class.getDeclaredMethod("createAsync", Looper.class);
                return (Handler) createAsyncHandlerMethod.invoke(null, looper);
            }
            try {
                Constructor<Handler> constructor =
                        Handler.class.getDeclaredConstructor(
                                Looper.class, Handler.Callback.class, boolean.class);
                // The true argument marks messages as asynchronous, so they are not held back by
                // synchronization barriers.
                return constructor.newInstance(looper, null, true);
            } catch (NoSuchMethodException ignored) {
                // Hidden constructor absent. Fall back to non-async constructor.
                return new Handler(looper);
            }
        } catch (Throwable thrown) {
            // Reflection failures are rethrown unchanged and not wrapped in another exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so checked exceptions get through
        // without being declared.
        throw (T) thrown;
    }

    private static volatile Choreographer choreographer;

    static {
        Object result;
        try {
            result = new MainLoopDispatcher(createMainHandler(Looper.getMainLooper()), false);
        } catch (Throwable error) {
            result = new FailureResult(error);
        }
        MainLoopDispatcher dispatcher = (MainLoopDispatcher) (result instanceof FailureResult ? null : result);
    }

}
