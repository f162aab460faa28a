package unnamed;

/**
 * One change of a set-list checklist: type 1 adds the named song, type 0 removes it.
 */
public final class ChecklistChange {
    public final String name;
    public final int type;

    public ChecklistChange(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
