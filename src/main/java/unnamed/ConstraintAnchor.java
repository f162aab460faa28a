/*
 * Models one attachment point of a layout widget that can link to an anchor on another widget.
 * connectInternal records the target, an offset and a margin for when the target is gone, and adds
 * this anchor to the target's dependents set; reset removes it again and clears every value.
 * canConnectTo decides which type pairings are allowed, and getResolvedMargin picks offset, gone
 * margin or zero from the visibility of both owners. Types pass through Strings2.ordinal before
 * each switch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    public final LayoutWidget owner;
    public final int type;
    /**
     * Null while unconnected; isConnected tests only this field.
     */
    public ConstraintAnchor target;
    /**
     * finalValue only counts while hasFinalValue is true; otherwise getMargin reports 0.
     */
    public int finalValue;
    public boolean hasFinalValue;
    public PrioritizedRow solverVariable;
    /**
     * Integer.MIN_VALUE means no gone margin was given, so getResolvedMargin falls back to
     * resolvedOffset.
     */
    public int goneMargin = Integer.MIN_VALUE;
    /**
     * Anchors that connected to this one; created on the first connect and set back to null when
     * the last one is removed.
     */
    public HashSet dependents = null;
    public int resolvedOffset = 0;

    public ConstraintAnchor(LayoutWidget constraintWidget, int i) {
        this.owner = constraintWidget;
        this.type = i;
    }

    public final void connect(ConstraintAnchor constraintAnchor, int i) {
        // Passes MIN_VALUE so no gone margin is set, and false so canConnectTo still decides.
        connectInternal(constraintAnchor, i, Integer.MIN_VALUE, false);
    }

    /**
     * A null target disconnects through reset and still reports true; z skips the compatibility
     * check. A refused pairing returns false and changes no state.
     */
    public final boolean connectInternal(ConstraintAnchor constraintAnchor, int i, int i2, boolean z) {
        if (constraintAnchor == null) {
            reset();
            return true;
        } else if (z || canConnectTo(constraintAnchor)) {
            this.target = constraintAnchor;
            if (constraintAnchor.dependents == null) {
                constraintAnchor.dependents = new HashSet();
            }
            HashSet s = this.target.dependents;
            if (s != null) {
                s.add(this);
            }
            this.resolvedOffset = i;
            this.goneMargin = i2;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the owner of each dependent, with the same i, list and group, to
     * Strings.resolveWidgetGroup; order follows the HashSet.
     */
    public final void addToGroup(int i, WidgetGroup group, ArrayList arrayList) {
        HashSet s = this.dependents;
        if (s != null) {
            Iterator it = s.iterator();
            while (it.hasNext()) {
                Strings.resolveWidgetGroup(((ConstraintAnchor) it.next()).owner, i, arrayList, group);
            }
        }
    }

    public final int getMargin() {
        if (!this.hasFinalValue) {
            return 0;
        }
        return this.finalValue;
    }

    /**
     * Example: with resolvedOffset 16 and goneMargin 4 this returns 16 while the target is
     * visible, 4 once the target's owner has visibility 8, and 0 if this anchor's own owner is
     * gone.
     */
    public final int getResolvedMargin() {
        ConstraintAnchor constraintAnchor;
        // 8 marks a widget whose visibility is gone.
        if (this.owner.visibility == 8) {
            return 0;
        }
        int i = this.goneMargin;
        if (i != Integer.MIN_VALUE && (constraintAnchor = this.target) != null && constraintAnchor.owner.visibility == 8) {
            return i;
        }
        return this.resolvedOffset;
    }

    /**
     * Maps ordinals 1 to 4 to the right, bottom, left and top anchor of the same owner; ordinals 0
     * and 5 to 8 give null, and any other ordinal raises an AssertionError.
     */
    public final ConstraintAnchor getAnchorTarget() {
        int i = this.type;
        switch (Strings2.ordinal(i)) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                return this.owner.rightAnchor;
            case 2:
                return this.owner.bottomAnchor;
            case 3:
                return this.owner.leftAnchor;
            case 4:
                return this.owner.topAnchor;
            default:
                throw new AssertionError(Strings2.nameOf(i));
        }
    }

    /**
     * True at the first dependent whose mapped anchor is connected; a null or exhausted set gives
     * false.
     */
    public final boolean isAnyDependentResolved() {
        HashSet s = this.dependents;
        if (s == null) {
            return false;
        }
        Iterator it = s.iterator();
        do {
            if (!it.hasNext()) {
                return false;
            }
        } while (!(((ConstraintAnchor) it.next()).getAnchorTarget().isConnected()));
        return true;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    public final boolean canConnectTo(ConstraintAnchor constraintAnchor) {
        if (constraintAnchor == null) {
            return false;
        }
        LayoutWidget constraintWidget = constraintAnchor.owner;
        int targetType = constraintAnchor.type;
        int ownType = this.type;
        // Equal types always pair, except type 6, which needs both owners to have a baseline.
        if (targetType == ownType) {
            if (ownType != 6) {
                return true;
            }
            if (constraintWidget.hasBaseline && this.owner.hasBaseline) {
                return true;
            }
            return false;
        }
        switch (Strings2.ordinal(ownType)) {
            case 0:
            case 7:
            case 8:
                return false;
            case 1:
            case 3: {
                // For ordinals 1 and 3, target type 2 or 4 is accepted; a GuidelineWidget target
                // also accepts type 8. Example: target type 8 returns true only when the target
                // widget is a guideline.
                boolean opposite = targetType == 2 || targetType == 4;
                if (constraintWidget instanceof GuidelineWidget) {
                    if (!opposite && targetType != 8) {
                        return false;
                    }
                    return true;
                }
                return opposite;
            }
            case 2:
            case 4: {
                // Same rule for ordinals 2 and 4 with types 3 or 5, and type 9 for a guideline.
                boolean opposite = targetType == 3 || targetType == 5;
                if (constraintWidget instanceof GuidelineWidget) {
                    if (!opposite && targetType != 9) {
                        return false;
                    }
                    return true;
                }
                return opposite;
            }
            case 5:
                // Ordinal 5 accepts every type except 2 and 4, and ordinal 6 every type except 6,
                // 8 and 9.
                if (targetType != 2 && targetType != 4) {
                    return true;
                }
                return false;
            case 6:
                if (targetType != 6 && targetType != 8 && targetType != 9) {
                    return true;
                }
                return false;
            default:
                throw new AssertionError(Strings2.nameOf(ownType));
        }
    }

    /**
     * Only the outgoing link is unregistered; anchors held in this anchor's own dependents keep
     * their target field when the set is dropped.
     */
    public final void reset() {
        ConstraintAnchor constraintAnchor = this.target;
        if (constraintAnchor != null) {
            HashSet s = constraintAnchor.dependents;
            if (s != null) {
                s.remove(this);
                if (this.target.dependents.size() == 0) {
                    this.target.dependents = null;
                }
            }
        }
        this.dependents = null;
        this.target = null;
        this.resolvedOffset = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.hasFinalValue = false;
        this.finalValue = 0;
    }

    /**
     * Creates a row with argument 1 on first use and afterwards resets the same row instead of
     * allocating.
     */
    public final void resetSolverVariable() {
        PrioritizedRow row = this.solverVariable;
        if (row == null) {
            this.solverVariable = new PrioritizedRow(1);
        } else {
            row.reset();
        }
    }

    public final void setMargin(int i) {
        this.finalValue = i;
        this.hasFinalValue = true;
    }

    @Override
    public final String toString() {
        // Formats as the owner's debugName, a colon, then the type name.
        StringBuilder sb = new StringBuilder();
        sb.append(this.owner.debugName);
        sb.append(":");
        sb.append(Strings2.nameOf(this.type));
        return sb.toString();
    }
}
