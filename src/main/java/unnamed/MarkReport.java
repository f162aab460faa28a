package unnamed;

import java.util.ArrayList;

/**
 * Timing marks of one screen start or resume ({@link MarkTimer}); {@link #print()} logs each mark
 * with the time since the one before.
 */
public final class MarkReport {

    public final String title;

    public final long startTime = System.currentTimeMillis();

    private final ArrayList<String> names = new ArrayList<>();

    private final ArrayList<Long> times = new ArrayList<>();

    public MarkReport(String title) {
        this.title = title;
    }

    public void add(String name) {
        names.add(name);
        times.add(System.currentTimeMillis());
    }

    public void print() {
        if (App.logger == null || !App.logger.isDebugEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder(title != null ? title : "Marks").append(':');
        long last = startTime;
        for (int i = 0; i < names.size(); i++) {
            long time = times.get(i);
            sb.append(' ').append(names.get(i)).append(" +").append(time - last).append("ms");
            last = time;
        }
        sb.append(", total ").append(last - startTime).append("ms");
        App.logger.debug(sb.toString());
    }
}
