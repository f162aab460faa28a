package unnamed;

/**
 * A text written on one line of a tab (a fret number or a finger letter): y is the line,
 * counted from the bottom line 0.
 */
public final class TabLabel {

    public final int y;

    public final String text;

    public TabLabel(int y, String text) {
        this.y = y;
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TabLabel && y == ((TabLabel) o).y
                && (text == null ? ((TabLabel) o).text == null : text.equals(((TabLabel) o).text));
    }

    @Override
    public int hashCode() {
        return y * 31 + (text != null ? text.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TabLabel{" + y + ", " + text + "}";
    }
}
