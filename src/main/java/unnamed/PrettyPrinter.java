package unnamed;

/**
 * Indenter that writes a linefeed followed by
 * 2-space indentation per level.
 * <p/>
 * {@link #DEFAULT} uses the system line separator.
 */
public final class PrettyPrinter extends BaseIndenter {

    public static final PrettyPrinter //
            DEFAULT;

    static {
        // Falls back to "\n" when the property cannot be read.
        String result = "\n";
        try {
            result = System.getProperty("line.separator");
        } catch (Throwable t) {
        }

        DEFAULT = new PrettyPrinter(result);
    }

    /**
     * Number of spaces to indent with per level
     */
    public final int indentWidth = 2;

    /**
     * Holds 16 levels of 2 spaces, 32 characters in all.
     */
    public final char[] indentChars = //
            new char[indentWidth * 16];

    /**
     * Linefeed written before the indentation.
     */
    public final String newline;

    public PrettyPrinter(String newline) {
        int offset = 0;
        for (int i = 0; i < 16; i++) {
            "  ".getChars(0, 2, indentChars, offset);
            offset += 2;
        }
        this.newline = newline;
    }

    public final void writeNewlineIndent(TextOutput out, int level) {
        out.writeString(newline);
        // Level 0 or below writes only the newline.
        if (level > 0) {
            int currSpaces = level * indentWidth;
            // Deep levels are written in chunks of 32. For example, level 20 needs 40 spaces,
            // written as 32 then 8.
            while (currSpaces > indentChars.length) {
                out.writeChars(indentChars.length, indentChars);
                currSpaces -= indentChars.length;
            }
            out.writeChars(currSpaces, indentChars);
        }
    }

}
