/*
 * Static text helpers: a radix range check, a single-character comparison with optional case
 * folding, a blank-character test, and three renderings of a Tuning. The plain form shows the
 * label, the notes in braces and a capo suffix. The HTML form puts the label on one line and the
 * notes, with any capo, in small text.
 */
package unnamed;

public abstract class ChordFormatter {
    /**
     * Accepts 2 to 36 inclusive, the digits 0-9 plus a-z. Any other value throws
     * IllegalArgumentException with the value in the message.
     */
    public static void checkRadix(int radix) {
        if (2 <= radix && radix < 37) {
            return;
        }
        throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
    }

    /**
     * When ignoreCase is true, compares ignoring case, checking both upper and lower forms so
     * letters whose case mapping is not one-to-one still match.
     */
    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char firstUpper = Character.toUpperCase(first);
        char secondUpper = Character.toUpperCase(second);
        return firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper);
    }

    /**
     * For a label L and three string notes n1, n2, n3 this yields "L {n1-n2-n3}", plus "
     * <translated capo> N" when hasCapo is true. An empty string list gives "L {}".
     */
    public static String describe(Tuning tuning) {
        StringBuilder sb = new StringBuilder(tuning.label);
        sb.append(" {");
        int[] notes = ArrayUtil.toIntArray(tuning.strings);
        for (int i = 0; i < notes.length; i++) {
            sb.append(NoteNotation.getNoteName(notes[i]));
            // The dash goes only between notes, so no separator trails the last one.
            if (i < notes.length - 1) {
                sb.append("-");
            }
        }
        sb.append("}");
        if (tuning.hasCapo()) {
            String a = AppLog.getInstance().translate("capo");
            sb.append(" ");
            sb.append(a);
            sb.append(" ");
            sb.append(tuning.getMaxCapo());
        }
        return sb.toString();
    }

    /**
     * Unlike describe, this uses NoteNames when the global useAltNames flag is set. The flag is
     * read once, before the loop.
     */
    public static String formatFrets(Tuning tuning) {
        int[] notes = ArrayUtil.toIntArray(tuning.strings);
        StringBuilder sb = new StringBuilder();
        boolean useAltNames = AppModels.appModel.useAltNames;
        for (int i = 0; i < notes.length; i++) {
            if (useAltNames) {
                sb.append(NoteNames.noteName(notes[i]));
            } else {
                sb.append(NoteNotation.getNoteName(notes[i]));
            }
            if (i < notes.length - 1) {
                sb.append("-");
            }
        }
        return sb.toString();
    }

    /**
     * Output shape: label, then "<br/><small>", then the notes with an optional " (capo: N)", then
     * "</small><br/>".
     */
    public static String toHtml(Tuning tuning) {
        String label = tuning.label;
        String formatFrets = formatFrets(tuning);
        if (tuning.hasCapo()) {
            StringBuilder sb = new StringBuilder(formatFrets);
            sb.append(" (");
            sb.append(AppLog.getInstance().translate("capo"));
            sb.append(": ");
            sb.append(tuning.getMaxCapo());
            sb.append(")");
            formatFrets = sb.toString();
        }
        return StringFormat2.concat(label, "<br/><small>", formatFrets, "</small><br/>");
    }

    /**
     * Also true for characters that isSpaceChar accepts but isWhitespace does not, such as the
     * no-break space.
     */
    public static final boolean isBlank(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
