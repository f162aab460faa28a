/*
 * Creates threads from the platform default factory, wrapping each task in a ThreadPolicyRunnable
 * that is given this factory. Threads are named "<prefix> Thread #n", with n counted from 0 across
 * all threads this factory makes.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class PolicyThreadFactory implements ThreadFactory {

    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public final String namePrefix;

    public final int priority;

    public final StrictMode.ThreadPolicy threadPolicy;

    public final AtomicLong threadCount = new AtomicLong();

    public PolicyThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = defaultFactory.newThread(new ThreadPolicyRunnable(this, runnable));
        // Locale.ROOT keeps the number in plain ASCII digits whatever the device locale.
        // getAndIncrement keeps numbers unique under concurrent calls.
        newThread.setName(String.format(Locale.ROOT, "%s Thread #%d", this.namePrefix, Long.valueOf(this.threadCount.getAndIncrement())));
        return newThread;
    }
}
