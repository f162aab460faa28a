package unnamed;


import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Provides parsers for ISO dates.
 */
public abstract class IsoDateParser {

    public static final FormatterCache FORMATTER_CACHE = new FormatterCache();

    /**
     * The UTC TimeZone
     */
    public static final TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");

    /**
     * The length of a timestamp string
     */
    public static final int TIMESTAMP_LENGTH = "yyyy-MM-dd'T'HH:mm:ss'Z'".replace("'", "").length();

    /**
     * The length of a date string without time
     */
    public static final int DATE_LENGTH = "yyyy-MM-dd".replace("'", "").length();

    /**
     * Returns a date from a date String in ISO format.
     *
     * @param text the date String
     * @return the date
     * @throws ParseException if the date can not be parsed
     */
    public static Date parseDate(String text) throws ParseException {
        // determine date format from string length
        int length = text.length();
        DateFormat dateFormat;
        // These lengths come from the patterns with their quotes removed, such as
        // "yyyy-MM-ddTHH:mm:ssZ" giving 20.
        if (length == TIMESTAMP_LENGTH) {
            // A new format on each call, because SimpleDateFormat is not thread-safe.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        } else {
            if (length != DATE_LENGTH) {
                throw new ParseException(Strings2.concat("timestamp has unexpected format: '", text, "'"), 0);
            }
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        }
        // Parses in UTC, so a plain date becomes midnight UTC.
        dateFormat.setCalendar(new GregorianCalendar(UTC_ZONE));
        return dateFormat.parse(text);
    }

}
