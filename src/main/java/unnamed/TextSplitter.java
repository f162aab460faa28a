package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splits a ChordPro text that holds several songs at its "{new_song}" ("{ns}") lines; comment
 * lines ("# ...") are ignored.
 */
public final class TextSplitter {

    /** a line that starts a new song */
    public static final Pattern separator = Pattern.compile("^[ \\t]*\\{(?:new_song|ns)\\}[^\\n]*$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

    /** a ChordPro comment line, with its line break */
    public static final Pattern ignoredPattern = Pattern.compile("^#[^\\n]*(?:\\n|$)", Pattern.MULTILINE);

    private TextSplitter() {
    }

    /** The songs of the text in their order; parts with no text are left out. */
    public static List<String> split(Pattern separator, String text) {
        List<String> parts = new ArrayList<>();
        for (String part : separator.split(text)) {
            if (!part.trim().isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }
}
