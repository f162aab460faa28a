package unnamed;

/**
 * A simple stopwatch for counting times and estimate the performance of the code.
 * <ul>
 * <li>{@link #stop()}
 * <li>{@link #lap(String)}
 * </ul>
 */
public final class StopWatch {

    /**
     * t holds the start time and tn the stop time, both in epoch milliseconds.
     */
    public long  t;
    public long  tn;
    public String sn;
    public String tag;

    public StopWatch(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    /**
     * Start a section. If the section is started before by another section, the other section is stopped.
     *
     * @param n name of the section
     */
    public final void start(String n) {
        // Starting a section while another runs first stops and logs the running one.
        if (sn != null) {
            stop();
        }
        this.sn = n;

        AndroidLogger logger = AppLog.getLogger();
        t = System.currentTimeMillis();
        if (logger.isEnabled()) {
            logger.log(Strings2.join("SW ", tag, ": start ", n));
        }
    }

    /** Stops the watch and puts the elapsed time on the log. */
    public final void stop() {
        if (sn != null) {
            AndroidLogger logger = AppLog.getLogger();
            tn = System.currentTimeMillis();
            if (logger.isEnabled()) {
                logger.log("SW " + tag + ":"
                                + sn + ": STOP in "
                                + (tn - t) + "ms");
            }
            // Clearing the name makes a second stop() a no-op until the next start().
            sn = null;
        }
    }

    /**
     * Lap measuring see {@link #start(String)}, {@link #stop()}.<br>
     * Logs the time elapsed since the last start without stopping the watch.
     *
     * @param ln the lap name
     */
    public final void lap(String ln) {
        AndroidLogger logger = AppLog.getLogger();
        if (logger.isEnabled()) {
            // Measured from the last start(), even after stop(). Before any start t is 0, so the
            // full epoch milliseconds are logged.
            logger.log("SW " + tag + ": " + ln + " at ms: " + (System.currentTimeMillis() - t));
        }
    }
}
