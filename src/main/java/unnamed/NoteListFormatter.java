package unnamed;

/**
 * Writes tones as a line of note names in the notation in use, e.g. {0, 4, 7} as "C E G".
 */
public final class NoteListFormatter {

    private NoteListFormatter() {
    }

    public static String format(int[] tones) {
        StringBuilder sb = new StringBuilder();
        if (tones != null) {
            for (int tone : tones) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(NoteNotation.getNoteName(tone));
            }
        }
        return sb.toString();
    }
}
