package unnamed;

import java.text.ParseException;
import java.util.regex.Pattern;

/**
 * Durations as songs write them: seconds ("95"), minutes and seconds ("1:35") or hours, minutes and
 * seconds ("1:02:03").
 */
public final class DurationUtil {

    private static final Pattern FORMAT = Pattern.compile("\\d+(:\\d{1,2}){0,2}");

    private DurationUtil() {
    }

    /** true if the text has the form of a duration */
    public static boolean isValid(final String text) {
        return text != null && FORMAT.matcher(text.trim()).matches();
    }

    /** the duration in seconds; the parts after the first may be 60 or more ("1:75" is 135) */
    public static int parse(final String text) throws ParseException {
        return toSeconds(text, false);
    }

    /** the duration in seconds; minutes and seconds after the first part must be below 60 */
    public static int parseStrict(final String text) throws ParseException {
        return toSeconds(text, true);
    }

    /** the duration in seconds, 0 for a text that is no duration */
    public static int secondsOf(final String text) {
        try {
            return parse(text);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static int toSeconds(final String text, final boolean strict) throws ParseException {
        if (!isValid(text)) {
            throw new ParseException("no duration: " + text, 0);
        }
        final String[] parts = text.trim().split(":");
        int seconds = 0;
        for (int i = 0; i < parts.length; i++) {
            final int value = Integer.parseInt(parts[i]);
            if (strict && i > 0 && value >= 60) {
                throw new ParseException("part out of range: " + text, i);
            }
            seconds = seconds * 60 + value;
        }
        return seconds;
    }
}
