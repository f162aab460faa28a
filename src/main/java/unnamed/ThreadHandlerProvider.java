/*
 * Supplies a fixed pool of four threads from a NamedThreadFactory, and builds Handlers that post
 * asynchronous messages where the platform allows it.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides a fixed thread pool executor and handler creation.
 */
public final class ThreadHandlerProvider extends DropboxAuthUtil {
    public final ExecutorService executor;
    public final Object lock = new Object();
    public volatile Handler mainHandler;

    public ThreadHandlerProvider() {
        this.executor = Executors.newFixedThreadPool(4, new NamedThreadFactory());
    }

    public static Handler createHandler(Looper looper) {
        // From API 28 on, HandlerCompat.createAsync builds the asynchronous Handler.
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerCompat.createAsync(looper);
        }
        // the (Looper, Callback, boolean) constructor is looked up by reflection
        try {
            // Passing true for the boolean argument asks for an asynchronous Handler with no
            // callback.
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                    .newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // If the reflective constructor cannot be found, called or run, the result is an
            // ordinary Handler on the same looper, whose messages are not asynchronous.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }

}
