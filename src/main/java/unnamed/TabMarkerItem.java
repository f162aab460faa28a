package unnamed;

/**
 * A tab item that marks the metre from its place on: a time signature of count notes of the note
 * value (4 quarter notes for 4/4). It takes no time itself. Stored as "type;;noteValue;count".
 */
public class TabMarkerItem extends TabItemBase {

    public NoteValue noteValue;
    public int count;

    public TabMarkerItem(RepeatType type, NoteValue noteValue, int count) {
        super(type);
        this.noteValue = noteValue;
        this.count = count;
    }

    /** A marker adds no duration to the tab. */
    public float getBeats() {
        return 0.0F;
    }

    @Override
    public String getTitle() {
        return getTypeName() + ";;" + (noteValue != null ? noteValue.code : "") + ";" + count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TabMarkerItem) || !super.equals(o)) {
            return false;
        }
        TabMarkerItem that = (TabMarkerItem) o;
        return count == that.count && noteValue == that.noteValue;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (noteValue != null ? noteValue.hashCode() : 0);
        return 31 * result + count;
    }

    @Override
    public String toString() {
        return "TabMarkerItem{type=" + type + ", noteValue=" + noteValue + ", count=" + count + '}';
    }
}
