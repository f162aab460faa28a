package unnamed;

/**
 * A tab item that sets the tuning from its place on. Stored as "type€€tuning" (the tuning in its
 * serialized form).
 */
public final class TabItemTuning extends TabItemBase {

    public Tuning tuning;

    public TabItemTuning(Tuning tuning) {
        super(RepeatType.Tuning);
        this.tuning = tuning;
    }

    @Override
    public String getTitle() {
        return getTypeName() + "\u20ac\u20ac" + (tuning != null ? tuning.toSerialized() : "");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TabItemTuning) || !super.equals(o)) {
            return false;
        }
        Tuning other = ((TabItemTuning) o).tuning;
        return tuning != null ? tuning.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (tuning != null ? tuning.hashCode() : 0);
    }
}
