package unnamed;

import android.os.StrictMode;

/**
 * The runnable of Firebase components' custom thread factory (PolicyThreadFactory):
 * it sets the factory's thread priority and StrictMode policy on the new thread, then runs the
 * task. It stood in ActionRunnable2 as kind 28, where the compiler had merged it; nothing in the
 * app makes it. It needs that library factory's priority and policy, so this file stays out of
 * the build with it (README).
 */
public final class ThreadPolicyRunnable implements Runnable {

    public final PolicyThreadFactory factory;
    public final Runnable argument;

    public ThreadPolicyRunnable(PolicyThreadFactory factory, Runnable argument) {
        this.factory = factory;
        this.argument = argument;
    }

    @Override
    public void run() {
                PolicyThreadFactory factory = this.factory;
                Runnable threadRunnable = this.argument;
                // Priority and thread policy are applied on the running thread before the wrapped
                // task starts, so they cover all of its work.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy policy = factory.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                threadRunnable.run();
    }
}
