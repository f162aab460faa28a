/*
 * Holds an instant in epoch milliseconds together with an offset in minutes and a date-only flag,
 * and renders it as ISO 8601-style text through format. The offset is fixed at construction: zero
 * for date-only values, otherwise the given value or the default zone's offset at that instant.
 * format shifts the instant by the offset and reads the calendar fields in GMT, so the printed
 * fields are the wall time for that offset. equals and hashCode use all three fields, so the same
 * instant with two different offsets compares unequal.
 */
package unnamed;


import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * A date or date and time with a time zone offset in minutes.
 */
public final class DateTime implements Serializable {

    public static final TimeZone utcZone = TimeZone.getTimeZone("GMT");

    /**
     * Matches yyyy-MM-dd, optionally followed by T or t and HH:mm:ss with a fraction of one to
     * nine digits, and optionally by Z, z or a signed hh:mm offset. Each number has its own
     * capture group.
     */
    public static final Pattern pattern = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})" +
                    "([Tt](\\d{2}):(\\d{2}):(\\d{2})(\\.\\d{1,9})?)?" +
                    "([Zz]|([+-])(\\d{2}):(\\d{2}))?");

    public final boolean dateOnly;

    public final long epochMillis;

    public final int offsetMinutes;

    public DateTime(long value) {
        this(false, value, null);
    }

    public DateTime(boolean dateOnly, long value, Integer offsetMinutes) {
        this.dateOnly = dateOnly;
        this.epochMillis = value;
        // Example: in a zone two hours ahead of UTC, getOffset returns 7200000 ms, and dividing by
        // 60000 gives 120 minutes.
        this.offsetMinutes = dateOnly ? 0 :
                (offsetMinutes == null) ? (TimeZone.getDefault().getOffset(value) / 60000) : offsetMinutes;
    }

    // Format =================================================================

    public static void appendPadded(StringBuilder builder, int n, int pad) {
        // Zero-pads n to at least pad digits, with any minus sign placed before the padding; wider
        // numbers are not cut. Examples: (7, 4) counts one digit, so three zeros give 0007. (-5,
        // 2) gives -05. (0, 2) skips the counting loop and prints 00 from the padding alone.
        if (n < 0) {
            builder.append('-');
            n = -n;
        }
        int needDigits = pad;
        int x = n;
        while (x > 0) {
            x /= 10;
            needDigits--;
        }
        for (int i = 0; i < needDigits; i++) {
            builder.append('0');
        }
        if (n != 0) {
            builder.append(n);
        }
    }

    public String format() {
        StringBuilder sb = new StringBuilder();
        Calendar dateTime = new GregorianCalendar(utcZone);
        // Example: epochMillis 0 with offsetMinutes 90 sets 5400000 ms, which reads in GMT as
        // 01:30:00 on the epoch day.
        dateTime.setTimeInMillis(epochMillis + 60000L * offsetMinutes);
        appendPadded(sb, dateTime.get(Calendar.YEAR), 4);
        sb.append('-');
        appendPadded(sb, dateTime.get(Calendar.MONTH) + 1, 2);
        sb.append('-');
        appendPadded(sb, dateTime.get(Calendar.DAY_OF_MONTH), 2);
        if (!dateOnly) {
            sb.append('T');
            appendPadded(sb, dateTime.get(Calendar.HOUR_OF_DAY), 2);
            sb.append(':');
            appendPadded(sb, dateTime.get(Calendar.MINUTE), 2);
            sb.append(':');
            appendPadded(sb, dateTime.get(Calendar.SECOND), 2);
            if (dateTime.isSet(Calendar.MILLISECOND)) {
                sb.append('.');
                appendPadded(sb, dateTime.get(Calendar.MILLISECOND), 3);
            }
            // Offsets print as sign, hours and minutes. For -330 the sign is '-' and 330 minutes
            // splits into 5 hours and 30 minutes, giving -05:30. An offset of 0 prints Z instead.
            if (offsetMinutes == 0) {
                sb.append('Z');
            } else {
                int minutes = offsetMinutes;
                char sign = '+';
                if (offsetMinutes > 0) {
                    sign = '+';
                } else {
                    sign = '-';
                    minutes = -minutes;
                }
                sb.append(sign);
                int hours = minutes / 60;
                minutes = minutes % 60;
                appendPadded(sb, hours, 2);
                sb.append(':');
                appendPadded(sb, minutes, 2);
            }
        }
        return sb.toString();
    }

    // Object ===========================================================================

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof DateTime)) {
            return false;
        } else {
            DateTime another = (DateTime) other;
            return dateOnly == another.dateOnly &&
                    epochMillis == another.epochMillis
                    && offsetMinutes == another.offsetMinutes;
        }
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode mixes the same three fields that equals compares, keeping the two
        // consistent.
        long[] values = {epochMillis, (long) (dateOnly ? 1 : 0), (long) offsetMinutes};
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return format();
    }
}
