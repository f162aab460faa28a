/*
 * Turns text like "7/8" into a fixed pair of numbers with value equality, a matching hash and a
 * toString that gives the same text back, so parsed values can be compared, used as keys and
 * written out again.
 */
package unnamed;

/**
 * A time signature such as 4/4 or 7/8: beats per bar (numerator) and the note value of a beat
 * (denominator).
 */
public class TimeSignature {

    public final int numerator;
    public final int denominator;

    public TimeSignature(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /** Reads "7/8"; blank or malformed text gives null. */
    public static TimeSignature parse(String text) {
        if (text == null) {
            return null;
        }
        // Spaces around the slash are allowed, so " 7 / 8 " splits into "7" and "8", while "7/8/4"
        // gives three parts and null.
        String[] parts = text.trim().split("\\s*/\\s*");
        if (parts.length != 2) {
            return null;
        }
        try {
            int numerator = Integer.parseInt(parts[0]);
            int denominator = Integer.parseInt(parts[1]);
            // A zero or negative part, as in "0/4", gives null.
            return numerator > 0 && denominator > 0 ? new TimeSignature(numerator, denominator) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeSignature && ((TimeSignature) o).numerator == numerator
                && ((TimeSignature) o).denominator == denominator;
    }

    @Override
    public int hashCode() {
        // Equal signatures hash alike; 7/8 gives 7 * 31 + 8 = 225.
        return numerator * 31 + denominator;
    }

    @Override
    public String toString() {
        return numerator + "/" + denominator;
    }
}
