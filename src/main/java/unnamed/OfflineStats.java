package unnamed;

/**
 * How often and when the app made an offer, stored in the app settings ({@link SettingsStore})
 * as text.
 */
public final class OfflineStats {
    /** When the last offer was made (ms). */
    public long lastTime;
    /** Offers made since the counter was last reset. */
    public int count;
    /** Offers made in all. */
    public int total;
    /** The install time the offers are timed from (ms). */
    public long installTime;

    /**
     * Text form: "v1;lastTime;count;total;installTime".
     */
    public static String serialize(OfflineStats stats) {
        return "v1;" + stats.lastTime + ';' + stats.count + ';' + stats.total + ';' + stats.installTime;
    }

    /**
     * Reads the text form; null, blank or broken text gives fresh stats.
     */
    public static OfflineStats parse(String text) {
        OfflineStats stats = new OfflineStats();
        if (text == null || text.trim().isEmpty()) {
            return stats;
        }
        String[] parts = text.split(";");
        try {
            stats.lastTime = Long.parseLong(parts[1]);
            stats.count = Integer.parseInt(parts[2]);
            stats.total = Integer.parseInt(parts[3]);
            if (parts.length > 4) {
                stats.installTime = Long.parseLong(parts[4]);
            }
        } catch (RuntimeException e) {
            return new OfflineStats();
        }
        return stats;
    }
}
