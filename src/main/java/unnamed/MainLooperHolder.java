/*
 * Holds the main thread's Looper together with a ContinuationInterceptorKey built with argument 4,
 * shared through one INSTANCE created when the class loads.
 */
package unnamed;

import android.os.Looper;

public final class MainLooperHolder {
    public static final MainLooperHolder INSTANCE = new MainLooperHolder(
            new ContinuationInterceptorKey(4), Looper.getMainLooper());

    public final Looper looper;

    public final ContinuationInterceptorKey factory;

    public MainLooperHolder(ContinuationInterceptorKey factory, Looper looper) {
        this.factory = factory;
        this.looper = looper;
    }
}
