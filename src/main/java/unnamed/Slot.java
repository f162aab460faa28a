/*
 * Holds layout state for one slot. owner, depth and enabled are fixed by the constructor, while
 * every other field starts at its Java default (weight 0, references null, flags false, counts 0).
 * The class has no behaviour beyond storing them.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class Slot {
    public final ConstraintWidget owner;
    public final int depth;
    public final boolean enabled;
    public float weight = 0.0f;
    public ArrayList children;
    public ConstraintWidget innerPart;
    public ConstraintWidget topPart;
    public ConstraintWidget leftPart;
    public boolean selected;
    public boolean expanded;
    public ConstraintWidget rightPart;
    public boolean dirty;
    public int count;
    public boolean visible;
    public ConstraintWidget outerPart;
    public ConstraintWidget bottomPart;
    public int index;

    public Slot(ConstraintWidget layoutWidget, int n, boolean bl) {
        this.owner = layoutWidget;
        this.depth = n;
        this.enabled = bl;
    }
}
