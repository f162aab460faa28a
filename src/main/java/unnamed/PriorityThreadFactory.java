package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final String namePrefix;

    public PriorityThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    /**
     * Every thread gets the same name, the prefix itself, and the maximum priority.
     */
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, namePrefix);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
