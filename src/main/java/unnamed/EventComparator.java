package unnamed;

import de.ralribex.droid.toolbar.ToolbarItem;

import java.util.Comparator;

/**
 * Orders the events and items of several lists, chosen by kind: MIDI recording events by their
 * time (6 written events by position, 7 tempo changes, 8 queued messages by timestamp, 9 notes, 10
 * controller events, 11 SysEx by tick), 13 scale types by their shown name, 14 word queries with exact matches first and then by text,
 * 15 toolbar items by name. Other kinds use the items' natural order.
 */
public final class EventComparator implements Comparator {

    public final int kind;

    public EventComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
        case 6:
            return Long.compare(((ByteRecord) a).position, ((ByteRecord) b).position);
        case 7:
            return Long.compare(((TempoEvent) a).tick, ((TempoEvent) b).tick);
        case 8:
            return Long.compare(((ByteSlice) a).timestamp, ((ByteSlice) b).timestamp);
        case 9:
            return Long.compare(((MidiNoteEvent) a).tick, ((MidiNoteEvent) b).tick);
        case 10:
            return Long.compare(((MidiControllerEvent) a).tick, ((MidiControllerEvent) b).tick);
        case 11:
            return Long.compare(((NameVersionKey) a).version, ((NameVersionKey) b).version);
        case 13:
            return compareText(((ItemInfo) a).displayName, ((ItemInfo) b).displayName);
        case 14: {
            WordQuery x = (WordQuery) a;
            WordQuery y = (WordQuery) b;
            if (x.exactMatch != y.exactMatch) {
                return x.exactMatch ? -1 : 1;
            }
            return compareText(x.query, y.query);
        }
        case 15:
            return compareText(((ToolbarItem) a).getName(), ((ToolbarItem) b).getName());
        default:
            return ((Comparable) a).compareTo(b);
        }
    }

    private static int compareText(String x, String y) {
        if (x == null) {
            return y == null ? 0 : -1;
        }
        return y == null ? 1 : x.compareToIgnoreCase(y);
    }
}
