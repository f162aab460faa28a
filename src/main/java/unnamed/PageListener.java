package unnamed;

/**
 * Callbacks for paged views: reset, selection and scroll position; and for counters (CounterCC):
 * started and finished. A listener overrides the callbacks of what it listens to.
 */
public interface PageListener {
    public void onReset();
    public void onPageSelected(int position);
    public void onPageScrolled(int position);

    /**
     * A counter started with the given duration in seconds.
     */
    default void onStarted(int durationSeconds) {
    }

    /**
     * A counter reached its end.
     */
    default void onFinished() {
    }
}
