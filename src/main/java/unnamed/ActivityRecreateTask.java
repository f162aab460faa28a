package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import java.lang.reflect.Method;

/**
 * androidx.core's activity recreate task: unless the activity is finishing, it recreates it, on API
 * levels below 28 through the tracked activity records and the reflective recreate method. Its body
 * stood in TaskDispatcher as task 0, where the compiler had merged it; nothing in the app calls it.
 * ActivityRecreator and its callbacks are the library's own internals, so this file stays out of
 * the build (README).
 */
public final class ActivityRecreateTask implements Runnable {

    public final Object payload;

    public ActivityRecreateTask(Object payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
                Activity activity = (Activity) payload;

                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.mainHandler;
                    Method method = ActivityRecreator.recreateMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 the platform recreate is used directly. Older levels go through
                    // the tracked activity records.
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // On API 26 and 27 the reflective method is required. Every level also
                        // needs at least one of the two fields, or else the plain recreate below
                        // is used.
                        if (((sdkInt != 26 && sdkInt != 27) || method != null) && (ActivityRecreator.primaryField != null || ActivityRecreator.fallbackField != null)) {
                            try {
                                Object obj = ActivityRecreator.activityRecords.get(activity);
                                if (obj != null) {
                                    Object record = ActivityRecreator.tokenRecords.get(activity);
                                    if (record != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        // The callbacks are registered before the recreate so they
                                        // see the lifecycle events it triggers.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        handler.post(new ActionRunnable(2, callbacks, obj));
                                        boolean z = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            if (z) {
                                                method.invoke(record, obj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Unregistering is posted in finally, so it happens
                                            // even if the reflective call throws.
                                            handler.post(new ActionRunnable(3, application, callbacks));
                                        }
                                        // Returning here skips the plain recreate. Any exception
                                        // or missing record falls through to it instead.
                                        return;
                                    }
                                }
                            } catch (Throwable unused) {
                            }
                        }
                        activity.recreate();
                    }
                }
    }
}
