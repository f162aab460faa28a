package unnamed;

/**
 * One entry of the ChordPro editor's quick-insert list: its id and the text it inserts (a symbol,
 * one of the song's chords or section names).
 */
public final class TagListItem {

    public final int id;
    public final String text;

    public TagListItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    /** The text, as list adapters show it. */
    @Override
    public String toString() {
        return text;
    }
}
