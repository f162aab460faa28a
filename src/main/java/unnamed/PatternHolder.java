package unnamed;

import java.util.regex.Pattern;

/**
 * Shared mutable static slot for a compiled pattern; starts null until assigned.
 */
public abstract class PatternHolder {
    public static Pattern pattern;
}
