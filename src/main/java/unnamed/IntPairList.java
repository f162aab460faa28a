/*
 * Growable list of StaffElement entries, each holding a kind and a number; get returns null for
 * any out-of-range index instead of throwing.
 */
package unnamed;

import java.util.ArrayList;

public final class IntPairList {
    public final ArrayList entries = new ArrayList<>();

    public final void add(int kind, int number) {
        StaffElement staffElement = new StaffElement();
        staffElement.kind = kind;
        staffElement.number = number;
        this.entries.add(staffElement);
    }

    public final StaffElement get(int i) {
        if (i < 0 || i >= this.entries.size()) {
            return null;
        }
        return (StaffElement) this.entries.get(i);
    }
}
