package unnamed;

import java.text.ParseException;

/**
 * Durations as songs write them: seconds ("95"), minutes and seconds ("1:35") or hours, minutes and
 * seconds ("1:02:03"); the song's calls with a checked {@link ParseException} over {@link TimeUtils}.
 */
public final class DurationUtil {

    private DurationUtil() {
    }

    /** true if the text has the form of a duration */
    public static boolean isValid(final String text) {
        return TimeUtils.isValidTime(text);
    }

    /** the duration in seconds; the parts after the first may be 60 or more ("1:75" is 135) */
    public static int parse(final String text) throws ParseException {
        try {
            return TimeUtils.parseMinutesSeconds(text);
        } catch (NumberFormatException e) {
            throw new ParseException("no duration: " + text, 0);
        }
    }

    /** the duration in seconds; minutes and seconds after the first part must be below 60 */
    public static int parseStrict(final String text) throws ParseException {
        final int seconds = parse(text);
        final String[] parts = text.trim().split(":");
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].length() > 2 || Integer.parseInt(parts[i]) >= 60) {
                throw new ParseException("part out of range: " + text, i);
            }
        }
        return seconds;
    }

    /** the duration in seconds, 0 for a text that is no duration */
    public static int secondsOf(final String text) {
        return TimeUtils.parseSecondsSilent(text);
    }
}
