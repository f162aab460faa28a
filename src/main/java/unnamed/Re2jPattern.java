/*
 * Pattern backed by RE2/J: the superclass gets a shared empty java.util.regex pattern, while
 * matching and toString delegate to the wrapped RE2/J pattern.
 */
package unnamed;

import java.util.regex.Pattern;

public final class Re2jPattern extends PatternBase {
    public static final Pattern EMPTY_PATTERN;

    static {
        EMPTY_PATTERN = Pattern.compile("");
    }

    public final com.google.re2j.Pattern re2Pattern;

    public Re2jPattern(com.google.re2j.Pattern p) {
        super(EMPTY_PATTERN);
        this.re2Pattern = p;
    }

    public static Re2jPattern compile(String regex) {
        try {
            return new Re2jPattern(com.google.re2j.Pattern.compile(regex));
        } catch (RuntimeException re) {
            throw new FilteredIllegalArgumentException("Pattern syntax error: " + re.getMessage());
        } catch (OutOfMemoryError | StackOverflowError oome) {
            throw new FilteredIllegalArgumentException("Pattern complexity error: " + oome.getMessage());
        }
    }

    @Override
    public final TextMatcher matcher(String input) {
        return new Re2jMatcher(re2Pattern.matcher(input));
    }

    @Override
    public final String toString() {
        return re2Pattern.toString();
    }
}
