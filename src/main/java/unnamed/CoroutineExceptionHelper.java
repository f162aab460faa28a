/*
 * Two separate helpers. handleCoroutineException gives an uncaught coroutine exception to each
 * registered handler in turn, then to the current thread's uncaught-exception handler. getAlpha
 * and setAlpha go through TransitionAlphaApi and, after the first NoSuchMethodError, switch to
 * View's own alpha methods from then on.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

public abstract class CoroutineExceptionHelper {
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
        for (UncaughtHandler handler : (List<UncaughtHandler>) ExceptionHandlers.handlers) {
            try {
                handler.forwardUncaught(th);
            } catch (Throwable th2) {
                Throwable reported;
                // A handler that rethrows the same exception has it reported as is. Otherwise a
                // wrapper carries the handler's failure as cause and the original as suppressed. A
                // failing handler does not stop the loop.
                if (th == th2) {
                    reported = th;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                    ExceptionUtil.addSuppressed(reported, th);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, reported);
            }
        }
        // Attaching the context diagnostic is best effort: any failure is swallowed so that the
        // final report below still runs.
        try {
            ExceptionUtil.addSuppressed(th, new ContextDiagnostic(coroutineContext));
        } catch (Throwable ignored) {
        }
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }

    /**
     * The flag is static, so it is shared by every instance. Once it is cleared it is never set
     * again, and every later call goes straight to View's own alpha methods.
     */
    public static boolean useNativeAlpha = true;
    public static Field alphaField;
    public static boolean fieldLookupDone;

    public float getAlpha(View view) {
        if (useNativeAlpha) {
            try {
                return TransitionAlphaApi.get(view);
            } catch (NoSuchMethodError e) {
                useNativeAlpha = false;
            }
        }
        return view.getAlpha();
    }

    public void setAlpha(View view, float alpha) {
        if (useNativeAlpha) {
            try {
                TransitionAlphaApi.set(view, alpha);
                return;
            } catch (NoSuchMethodError ignored) {
                useNativeAlpha = false;
            }
        }
        view.setAlpha(alpha);
    }
}
