package unnamed;

/**
 * The checks and the plain add of the HTTP header list that {@link LessonCatalog} builds (names
 * and values alternate in its entries, as {@link Headers} reads them).
 */
public final class HeaderChecks {

    private HeaderChecks() {
    }

    /** A header name is not empty and holds only visible ASCII characters. */
    public static void checkName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < '\u0021' || c > '\u007e') {
                throw new IllegalArgumentException(String.format(
                        "Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    /** A header value holds only tabs and printable ASCII characters. */
    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < '\u0020' || c > '\u007e')) {
                throw new IllegalArgumentException(String.format(
                        "Unexpected char %#04x at %d in %s value: %s", (int) c, i, name, value));
            }
        }
    }

    /** Appends the name and the trimmed value, unchecked. */
    public static LessonCatalog add(LessonCatalog headers, String name, String value) {
        headers.entries.add(name);
        headers.entries.add(value.trim());
        return headers;
    }
}
