package unnamed;

import androidx.activity.ComponentActivity;

/**
 * androidx.activity ComponentActivity's runnable that adds a lifecycle observer for a deferred
 * task (kind 10). It stood in ActionRunnable2, where the compiler had merged it; nothing in the
 * app posts it. It needs ComponentActivity's obfuscated members, so this file stays out of the
 * build (README).
 */
public final class ActivityLifecycleRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActivityLifecycleRunnable(int kind, Object a, Object b) {
        this.kind = kind;
        this.target = a;
        this.argument = b;
    }

    @Override
    public final void run() {
        Object values = this.target;
        switch (this.kind) {
            case 10: {
                ComponentActivity activity3 = (ComponentActivity) values;
                Deferred deferred = (Deferred) this.argument;
                int activityConstant = ComponentActivity.A;
                activity3.g_2.a((Listener2) (source, event) -> ComponentActivity.e0(deferred, activity3, source, event));
                return;
            }
        }
    }
}
