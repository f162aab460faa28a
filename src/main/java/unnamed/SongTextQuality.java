/*
 * Holds the outcome of checking song text: a set of SongTextIssue values, starting empty, and
 * counts of chord, tab and lyric lines. Shared regex patterns spot JavaScript fragments and HTML
 * entities.
 */
package unnamed;

import java.util.EnumSet;
import java.util.regex.Pattern;

public final class SongTextQuality {
    public static final Pattern[] JS_PATTERNS;
    public static final Pattern HTML_ENTITY_PATTERN;

    static {
        // Matches function(, document or window member access, a var/let/const assignment but not
        // ==, an arrow-function body, and a call ending in })().
        Pattern[] patterns = new Pattern[5];
        patterns[0] = Pattern.compile("\\bfunction\\s*\\(");
        patterns[1] = Pattern.compile("\\b(?:document|window)\\.[A-Za-z_$]");
        patterns[2] = Pattern.compile("\\b(?:var|let|const)\\s+[A-Za-z_$][\\w$]*\\s*=[^=]");
        patterns[3] = Pattern.compile("=>\\s*\\{");
        patterns[4] = Pattern.compile("\\}\\s*\\)\\s*\\(\\s*\\)");
        JS_PATTERNS = patterns;

        // Decimal, hexadecimal or 2-8-letter named entities ending in a semicolon.
        HTML_ENTITY_PATTERN = Pattern.compile("&(?:#\\d+|#[xX][0-9a-fA-F]+|[a-zA-Z]{2,8});");
    }

    public final EnumSet<SongTextIssue> issues = EnumSet.noneOf(SongTextIssue.class);
    public int chordLines;
    public int tabLines;
    public int lyricLines;

    @Override
    public final String toString() {
        return "SongTextQuality{issues=" + issues + ", chordLines=" + chordLines + ", tabLines=" + tabLines + ", lyricLines=" + lyricLines + '}';
    }
}
