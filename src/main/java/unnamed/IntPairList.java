package unnamed;

import java.util.ArrayList;

public final class IntPairList {
    public final ArrayList entries = new ArrayList<>();

    public final void add(int i, int i2) {
        StaffElement staffElement = new StaffElement();
        staffElement.kind = i;
        staffElement.number = i2;
        this.entries.add(staffElement);
    }

    /**
     * An index out of range returns null instead of throwing.
     */
    public final StaffElement get(int i) {
        if (i < 0 || i >= this.entries.size()) {
            return null;
        }
        return (StaffElement) this.entries.get(i);
    }
}
