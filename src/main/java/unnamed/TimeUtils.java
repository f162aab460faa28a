package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Time helpers: the clock, durations as "m:ss", day bounds and the app's date formats.
 */
public final class TimeUtils {
    /** Day format of offer dates and export names, e.g. "2024-03-31". */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** Time stamp in backup file names, e.g. "2024-03-31_18-05-09". */
    public static final SimpleDateFormat FILE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    /** "m:ss", "mm:ss", "h:mm:ss" or plain seconds. */
    private static final Pattern TIME = Pattern.compile("^\\s*(\\d+:)?(\\d+:)?\\d+\\s*$");

    private TimeUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long toMillis(int hours, long minutes, long seconds) {
        return ((hours * 60L + minutes) * 60L + seconds) * 1000L;
    }

    public static boolean isValidTime(String text) {
        return text != null && TIME.matcher(text).matches();
    }

    /**
     * Seconds of a time like "3:25" (205) or "1:02:03"; plain digits are seconds.
     *
     * @throws NumberFormatException if the text is no time
     */
    public static int parseMinutesSeconds(String text) {
        if (!isValidTime(text)) {
            throw new NumberFormatException("No time: " + text);
        }
        int seconds = 0;
        for (String part : text.trim().split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        return seconds;
    }

    /**
     * Like {@link #parseMinutesSeconds(String)}, but 0 for text that is no time.
     */
    public static int parseSecondsSilent(String text) {
        try {
            return parseMinutesSeconds(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Seconds as "m:ss", e.g. 205 gives "3:25"; an hour or more gives "h:mm:ss".
     */
    public static String formatMinutesSeconds(int seconds) {
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs((long) seconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%s%d:%02d:%02d", sign, s / 3600, (s / 60) % 60, s % 60);
        }
        return String.format(Locale.US, "%s%d:%02d", sign, s / 60, s % 60);
    }

    /** Seconds as "m:ss". */
    public static String formatTime(int seconds) {
        return formatMinutesSeconds(seconds);
    }

    /** Milliseconds as "m:ss". */
    public static String formatDuration(long millis) {
        return formatMinutesSeconds((int) (millis / 1000L));
    }

    public static String formatDate(Date date, Locale locale) {
        if (date == null) {
            return "";
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
    }

    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    public static String formatDateTime(long time) {
        return formatDateTime(new Date(time));
    }

    public static Date startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date endOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTime();
    }

    /**
     * Orders two dates, a null date first; dates less than toleranceMillis apart count as equal.
     */
    public static int compareDates(Date a, Date b, long toleranceMillis) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        long diff = a.getTime() - b.getTime();
        if (Math.abs(diff) <= toleranceMillis) {
            return 0;
        }
        return diff < 0 ? -1 : 1;
    }
}
