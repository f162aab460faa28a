package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;

/**
 * Keeps track of the breaks of a set list: when the countdown of a break starts and how long each
 * break (by its title) lasted in total.
 */
public final class BreakTracker {

    private static BreakTracker instance;

    /** title -> start time (elapsed realtime) of the running break */
    public final LinkedHashMap<String, Long> running = new LinkedHashMap<>();
    /** title -> total milliseconds of its finished breaks */
    public final LinkedHashMap<String, Long> totals = new LinkedHashMap<>();

    public static synchronized BreakTracker getInstance() {
        if (instance == null) {
            instance = new BreakTracker();
        }
        return instance;
    }

    public synchronized void start(String title) {
        running.put(title, SystemClock.elapsedRealtime());
    }

    /** Ends the break of that title and adds its length; a break that never started is ignored. */
    public synchronized void stop(String title) {
        Long start = running.remove(title);
        if (start != null) {
            long millis = SystemClock.elapsedRealtime() - start;
            Long total = totals.get(title);
            totals.put(title, (total == null ? 0L : total) + millis);
        }
    }
}
