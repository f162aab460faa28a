package unnamed;

/**
 * A list of fingering patterns with one selected entry (index -1: none), as the scale, arpeggio
 * and chord progression screens page through it. Built with a kind number instead, it is a plain
 * value holder whose fields the kind's users fill: 7 a note profile of a spectrum ({@link #values}
 * per pitch class, {@link #rootNote}, {@link #peakIndex}), 9 an image request ({@link #data} a
 * uri, {@link #mode}), 10 an editor style ({@link #data}, {@link #value}).
 */
public class ColorTable {
    public final int kind;
    /** The patterns; null for a value holder. */
    public PatternList<FingeringTable> items;
    public int selectedIndex = -1;

    public Object data;
    public Object value;
    public Object values;
    public int rootNote;
    public int peakIndex;
    public int mode;
    /** Undo position in {@link #entries}. */
    public int position;
    public Object entries;
    public int columnCount;
    public Object columnWeights;

    /** A pattern list whose shown patterns are the ones the filter accepts. */
    public ColorTable(ItemFilter filter) {
        this.kind = 0;
        this.items = new PatternList<>(filter);
    }

    /** An empty pattern list that shows every pattern added. */
    public ColorTable(PatternSource source) {
        this((ItemFilter) null);
    }

    public ColorTable(char unused, int kind) {
        this.kind = kind;
    }

    /** Selects the pattern at the index; an index outside the list clears the selection. */
    public final void select(int index) {
        selectedIndex = index >= 0 && index < items.size() ? index : -1;
    }

    /** The selected pattern, or null when none is selected. */
    public final FingeringTable getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    /** Whether no pattern follows the selected one. */
    public final boolean isLast() {
        return selectedIndex >= items.size() - 1;
    }
}
