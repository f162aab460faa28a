/*
 * Builds one of several values for a ComponentActivity, chosen by the tag fixed at construction.
 * Tag 0 calls reportFullyDrawn and returns VoidResult.INSTANCE, and 1 returns a SerialTaskQueue
 * built around a tag-0 factory for the same activity. Tag 2 registers and returns a new Observer,
 * 3 returns a ViewModelFactory, and any other tag returns a Deferred.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

/**
 * Creates the lazily initialized values of a {@link ComponentActivity}, selected by tag.
 */
public final class ActivityFactory implements ActivityProvider {

    public final ComponentActivity activity;

    public final int tag;

    public ActivityFactory(ComponentActivity activity, int tag) {
        super();
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public Object create() {
        switch (this.tag) {
        case 0: {
            int unused = ComponentActivity.A;
            this.activity.reportFullyDrawn();
            return VoidResult.INSTANCE;
        }
        case 1:
            // The task handed to the queue, together with the activity's l field, is a second
            // factory for the same activity with tag 0.
            return new SerialTaskQueue(this.activity.l, new ActivityFactory(this.activity, 0));
        case 2: {
            int unused = ComponentActivity.A;
            final Observer observer = new Observer();
            this.activity.h0().b().c.q(observer);
            return observer;
        }
        case 3: {
            int unused = ComponentActivity.A;
            // When the activity has no intent, the factory receives null extras instead of the
            // code failing on getIntent().
            return new ViewModelFactory(this.activity.getApplication(), this.activity,
                    this.activity.getIntent() != null ? this.activity.getIntent().getExtras() : null);
        }
        default: {
            int unused = ComponentActivity.A;
            final Deferred deferred = new Deferred(new ActionResolver(this.activity, 1));
            // Below API 33 the Deferred is returned without any registration.
            if (Build.VERSION.SDK_INT >= 33) {
                // Off the main thread, the registration is posted to the main looper through
                // DispatchRunnable. On the main thread, a callback is added directly that passes
                // the Deferred, the activity, the source and the event to e0.
                if (!ObjectUtil.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(10, this.activity, deferred));
                } else {
                    this.activity.g_2.a((EventCallback) (source, event) -> ComponentActivity.e0(deferred, this.activity, source, event));
                }
            }
            return deferred;
        }
        }

    }

}
