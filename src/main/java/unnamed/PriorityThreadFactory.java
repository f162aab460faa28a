package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final String namePrefix;

    public PriorityThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    /**
     * Every thread gets the same name, the prefix itself, and priority 10, which is
     * Thread.MAX_PRIORITY.
     */
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, namePrefix);
        thread.setPriority(10);
        return thread;
    }
}
