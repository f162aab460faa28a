package unnamed;

import java.util.Comparator;

/**
 * Orders chord instances for a chord pad (kind 3): by chord name, numbers in names compared by
 * value, so a pad made from a progression or a song lists its chords alphabetically.
 */
public final class ChordComparator implements Comparator<ChordInstance> {
    public final int kind;
    private final AlphanumericComparator names = new AlphanumericComparator(true);

    public ChordComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ChordInstance first, ChordInstance second) {
        return names.compareText(first.getName(), second.getName());
    }
}
