package unnamed;

/** How the shared pool's threads are made: their name prefix, daemon flag and priority. */
public final class PoolThreadConfig {

    public final String namePrefix;
    public final boolean daemon;
    public final int priority;

    /** Daemon threads named "pool-N" at normal priority. */
    public PoolThreadConfig() {
        this("pool", true, Thread.NORM_PRIORITY);
    }

    public PoolThreadConfig(String namePrefix, boolean daemon, int priority) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
        this.priority = priority;
    }
}
