/*
 * Validated whitespace settings for text output: a line break string, an indent string and a
 * spacing flag. COMPACT uses empty strings, and PRETTY uses "\n" with two spaces.
 */
package unnamed;

import java.util.Objects;

public final class IndentFormat {

    public static final IndentFormat COMPACT = new IndentFormat("", "", false);
    public static final IndentFormat PRETTY = new IndentFormat("\n", "  ", true);
    public final String newline;
    public final String indent;
    public final boolean spaced;

    public IndentFormat(String newline, String indent, boolean spaced) {
        Objects.requireNonNull(newline, "newline == null");
        // Any mix of \r and \n passes, including "" and "\r\n", while " \n" is rejected. A null
        // indent throws NullPointerException from matches.
        if (!newline.matches("[\\r\\n]*")) {
            Check.throwIllegalArgument("Only combinations of \\n and \\r are allowed in newline.");
            throw null;
        } else if (!indent.matches("[ \\t]*")) {
            Check.throwIllegalArgument("Only combinations of spaces and tabs are allowed in indent.");
            throw null;
        } else {
            this.newline = newline;
            this.indent = indent;
            this.spaced = spaced;
        }
    }
}
