package unnamed;

import java.util.Comparator;

/**
 * Orders the song's grips in the sorted chord gallery: by chord name, then by fret position;
 * grips without a chord come last.
 */
public final class GripComparator implements Comparator<Grip> {
    public final int mode;

    public GripComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Grip a, Grip b) {
        String nameA = a.tuning != null && a.tuning.chord != null ? a.tuning.chord.getName() : null;
        String nameB = b.tuning != null && b.tuning.chord != null ? b.tuning.chord.getName() : null;
        if (nameA == null || nameB == null) {
            return nameA == null ? (nameB == null ? 0 : 1) : -1;
        }
        int byName = nameA.compareTo(nameB);
        return byName != 0 ? byName : Integer.compare(a.baseFret, b.baseFret);
    }
}
