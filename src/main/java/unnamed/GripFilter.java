package unnamed;

/**
 * Which grips a list keeps: kind 0 keeps every grip with at least one sounding string, kind 1
 * also drops grips with muted strings inside the grip.
 */
public final class GripFilter {

    public final int kind;

    public GripFilter(int kind) {
        this.kind = kind;
    }

    public boolean accepts(Grip grip) {
        if (grip == null || grip.frets == null || grip.countMutes() == grip.frets.length) {
            return false;
        }
        return kind == 0 || grip.countInnerMutes() == 0;
    }
}
