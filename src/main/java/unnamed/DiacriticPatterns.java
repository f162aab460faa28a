/*
 * Holds a single int constant, NONE, fixed at zero.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class DiacriticPatterns {
    public static final int NONE;

    static {
        NONE = 0;
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }
}
