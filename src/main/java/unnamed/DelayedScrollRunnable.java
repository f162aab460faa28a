package unnamed;

/**
 * Counts down the delay before a song starts scrolling: the time label shows the seconds left
 * ("-0:05"), once a second, until the delay has passed or scrolling stopped.
 */
public final class DelayedScrollRunnable implements Runnable {

    public final AutoScroller scroller;

    /** the delay still to wait, in milliseconds */
    public long delayMillis;

    public DelayedScrollRunnable(AutoScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        if (!scroller.scrolling || delayMillis <= 0) {
            return;
        }
        int secondsLeft = (int) ((delayMillis + 999L) / 1000L);
        scroller.timeText.setText("-" + TimeUtils.formatMinutesSeconds(secondsLeft));
        delayMillis -= 1000L;
        if (delayMillis > 0) {
            scroller.handler.postDelayed(this, 1000L);
        }
    }
}
