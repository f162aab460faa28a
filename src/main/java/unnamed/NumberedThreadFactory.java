/*
 * Makes daemon threads named prefix-N, with N taken from a counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/// Thread Factory which create Threads with our given prefix.
public final class NumberedThreadFactory implements ThreadFactory {

    public final String namePrefix;

    /**
     * Supplied by the caller, so factories that share one counter number their threads in one
     * sequence.
     */
    public final AtomicInteger threadNumber;

    public NumberedThreadFactory(final String namePrefix, final AtomicInteger threadNumber) {
        this.namePrefix = namePrefix;
        this.threadNumber = threadNumber;
    }

    @Override
    public final Thread newThread(final Runnable r) {
        // For example, prefix "io" with the counter at 0 gives "io-0", then "io-1".
        int tn = threadNumber.getAndIncrement();
        String name = this.namePrefix + "-" + tn;
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }
    
}
