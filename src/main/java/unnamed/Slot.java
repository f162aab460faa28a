package unnamed;

import java.util.ArrayList;

public final class Slot {
    public final LayoutWidget owner;
    public final int depth;
    public final boolean enabled;
    public float weight = 0.0f;
    public ArrayList children;
    public LayoutWidget innerPart;
    public LayoutWidget topPart;
    public LayoutWidget leftPart;
    public boolean selected;
    public boolean expanded;
    public LayoutWidget rightPart;
    public boolean dirty;
    public int count;
    public boolean visible;
    public LayoutWidget outerPart;
    public LayoutWidget bottomPart;
    public int index;

    /**
     * Only owner, depth and enabled are set; every other field keeps its default: 0, false or
     * null.
     */
    public Slot(LayoutWidget layoutWidget, int n, boolean bl) {
        this.owner = layoutWidget;
        this.depth = n;
        this.enabled = bl;
    }
}
