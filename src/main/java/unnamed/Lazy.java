package unnamed;

public final class Lazy {
    public static final Lazy SENTINEL = new Lazy(0);
    public volatile Lazy next;
    public volatile Thread thread;

    /**
     * Registers the creating thread so it can be found and woken later.
     */
    public Lazy() {
        ResolvableFutureBase.atomicHelper.putThread(this, Thread.currentThread());
    }

    // Creates the sentinel without registering a thread
    public Lazy(int marker) {}
}
