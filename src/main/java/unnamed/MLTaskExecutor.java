package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * ML Kit's task executor: one "MLHandler" thread whose looper handler runs the library's work, and
 * submit, which runs a callable into a task. Its instance, getInstance, submit and constructor stood
 * in ChordLyricsAdapter as kind 2, where the compiler had merged them; nothing in the app calls
 * them. The handler and runnable are the library's internals, so this file stays out of the build
 * (README).
 */
public final class MLTaskExecutor {
    // The looper handler of the MLHandler thread.
    public Object target;

    public static MLTaskExecutor instance;
    public static final Object instanceLock = new Object();

    /**
     * Lazily creates the single instance under instanceLock, so concurrent first calls start only
     * one handler thread.
     */
    public static MLTaskExecutor getInstance() {
        synchronized (MLTaskExecutor.instanceLock) {
            if (MLTaskExecutor.instance == null) {
                // The second argument is the thread priority; getLooper below blocks until the
                // thread has started and prepared its looper.
                final HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                final Looper looper = handlerThread.getLooper();
                MLTaskExecutor.instance = new MLTaskExecutor(looper);
            }
            return MLTaskExecutor.instance;
        }
    }

    public static final Object monitor;

    static {
        monitor = new Object();
    }

    /**
     * Returns the listener's task handle at once; the callable runs later on TaskExecutor, so the
     * caller must not expect a result on return.
     */
    public static Task submit(final Callable callable) {
        final TaskCompletionSource listener3 = new TaskCompletionSource();
        final TaskRunnable taskRunnable = new TaskRunnable(23, callable, listener3);
        TaskExecutor.INSTANCE.execute(taskRunnable);
        return listener3.getTask();
    }

    public MLTaskExecutor(final Looper looper) {
        final LooperHandler looperHandler = new LooperHandler(looper, 3, false);
        Looper.getMainLooper();
        this.target = looperHandler;
    }
}
