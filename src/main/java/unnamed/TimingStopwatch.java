package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Measures how long something takes (e.g. a service's way into the foreground): started on
 * creation, with named marks on the way, and stopped at the end.
 */
public final class TimingStopwatch {

    public final String name;
    public final long startTime;
    public long endTime;
    public final ArrayList<String> marks = new ArrayList<>();

    public TimingStopwatch(String name) {
        this.name = name;
        this.startTime = SystemClock.elapsedRealtime();
    }

    /** Notes the time since the start under the label. */
    public void mark(String label) {
        marks.add(label + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }

    public void stop() {
        endTime = SystemClock.elapsedRealtime();
    }
}
