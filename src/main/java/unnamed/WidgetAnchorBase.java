/*
 * Models one axis of a layout widget as a small dependency graph. leftAnchor and rightAnchor hold
 * positions, startAnchor holds the size, and connect and connectTo record the links as targets and
 * dependents. getTarget and getTargetAnchor map a widget anchor's target to the matching node in
 * that widget's horizontal or vertical run. resolve computes the size from matchMode when it is
 * still unknown and then places both position nodes using the margins and the bias. Subclasses
 * supply the measuring and the per-orientation apply steps.
 */
package unnamed;

/**
 * Base class resolving a widget's position and size along one orientation.
 */
public abstract class WidgetAnchorBase implements DependencyTarget {

    /**
     * Holds this axis's size; resolve sets it, and getResolvedSize reads it.
     */
    public final SizeNode startAnchor = new SizeNode(this);
    public final AnchorNode leftAnchor = new AnchorNode(this);
    public final AnchorNode rightAnchor = new AnchorNode(this);
    public int resolution = 1;
    public int offset = 0;
    public LayoutWidget widget;
    /**
     * Only the value 3 lets resolve compute the size from matchMode.
     */
    public int dimension;
    /**
     * Chooses the sizing rule in resolve: 0 fills the distance, 1 takes the wrap size capped by
     * the distance, 2 takes a percentage of the parent, and 3 applies the dimension ratio.
     */
    public int matchMode;
    public boolean resolved = false;
    public AnimatorState animator;

    public WidgetAnchorBase(LayoutWidget widget) {
        this.widget = widget;
    }

    public static void connect(AnchorNode start, AnchorNode end, int offset) {
        // Records the link in both directions with a fixed margin: end becomes a target of start,
        // and start becomes a dependent of end.
        start.targets.add(end);
        start.margin = offset;
        end.dependents.add(start);
    }

    public static AnchorNode getTarget(WidgetAnchor anchor) {
        WidgetAnchor pointed = anchor.target;
        if (pointed != null) {
            LayoutWidget widget = pointed.owner;
            // Ordinals 1 and 3 map to the horizontal run's left and right nodes, 2 and 4 to the
            // vertical run's, and 5 to the vertical run's baseline. No target or any other ordinal
            // gives null.
            int type = StringFormat2.ordinalOf(pointed.type);
            if (type == 1) {
                return widget.horizontalRun.leftAnchor;
            } else if (type == 2) {
                return widget.verticalRun.leftAnchor;
            } else if (type == 3) {
                return widget.horizontalRun.rightAnchor;
            } else if (type == 4) {
                return widget.verticalRun.rightAnchor;
            } else if (type == 5) {
                return widget.verticalRun.baseline;
            }
        }

        return null;
    }

    public static AnchorNode getTargetAnchor(WidgetAnchor anchor, int orientation) {
        WidgetAnchor pointed = anchor.target;
        if (pointed != null) {
            LayoutWidget widget = pointed.owner;
            WidgetAnchorBase target = null;
            // The orientation picks the run first, so ordinals 1 and 2 both give its left node and
            // 3 and 4 its right node. Ordinal 5 and any others return null.
            if (orientation == 0) {
                target = widget.horizontalRun;
            } else {
                target = widget.verticalRun;
            }
            int type = StringFormat2.ordinalOf(pointed.type);
            if (type == 1 || type == 2) {
                return target.leftAnchor;
            } else if (type == 3 || type == 4) {
                return target.rightAnchor;
            }
        }

        return null;
    }

    /**
     * Connect the anchor to a target and apply a margin
     *
     * @param from   the anchor to connect
     * @param to     the target of the anchor
     * @param margin the margin to apply
     * @param dimSrc the node the margin depends on
     */
    public final void connectTo(AnchorNode from, AnchorNode to, int margin, SizeNode dimSrc) {
        from.targets.add(to);
        // Besides the target, the node also targets this run's size node. Its margin is a factor
        // resolved through dimSrc, which is why dimSrc also lists the node as a dependent.
        from.targets.add(this.startAnchor);
        from.marginFactor = margin;
        from.marginDependency = dimSrc;
        to.dependents.add(from);
        dimSrc.dependents.add(from);
    }

    /**
     * Applies the widget's minimum and maximum match sizes for the given orientation.
     */
    public final int getLimitedSize(int size, int orientation) {
        int result = size;
        LayoutWidget widget = this.widget;
        if (orientation == 0) {
            int maxValue = widget.matchMaxWidth;
            // The minimum is always applied; a maximum of 0 or less means no upper limit.
            result = Math.max(widget.matchMinWidth, result);
            if (maxValue > 0) {
                // The maximum is applied after the minimum clamp: with min 50, max 100 and size 30
                // the result is 50.
                result = Math.min(maxValue, result);
            }
            if (result != size) {
                return result;
            }
        } else {
            int maxValue = widget.matchMaxHeight;
            result = Math.max(widget.matchMinHeight, result);
            if (maxValue > 0) {
                result = Math.min(maxValue, result);
            }
            if (result != size) {
                return result;
            }
        }
        return size;
    }

    public long getResolvedSize() {
        // Gives 0 while the size is unresolved, so an unresolved size reads the same as a resolved
        // size of zero.
        if (this.startAnchor.resolved) {
            return this.startAnchor.value;
        }
        return 0;
    }

    public abstract boolean isResolved();

    public abstract void applyHorizontal();

    public abstract void applyVertical();

    public abstract void measure();

    /**
     * Positions the start and end nodes once both anchor targets are resolved,
     * computing the size from the match mode when it is not yet known.
     *
     * @param start       the first anchor
     * @param end         the second anchor
     * @param orientation the orientation, 0 horizontal, 1 vertical
     */
    public final void resolve(WidgetAnchor start, WidgetAnchor end, int orientation) {
        // Both anchors need targets: a null from getTarget throws NullPointerException at the
        // check below.
        AnchorNode startTarget = getTarget(start);
        AnchorNode endTarget = getTarget(end);

        if (startTarget.resolved && endTarget.resolved) {
            // Margins move both ends inward, e.g. targets at 0 and 300 with margins 10 and 20 give
            // startPos 10, endPos 280 and distance 270.
            int startPos = startTarget.value + start.getMargin();
            int endPos = endTarget.value - end.getMargin();
            int distance = endPos - startPos;
            if (!this.startAnchor.resolved && this.dimension == 3) {
                switch (this.matchMode) {
                    case 0:
                        // Mode 0: the size is the distance after the min/max clamp.
                        this.startAnchor.resolve(getLimitedSize(distance, orientation));
                        break;
                    case 1:
                        // Mode 1: the clamped wrap size, capped by the distance, e.g. wrap 300
                        // with distance 270 gives 270.
                        this.startAnchor.resolve(Math.min(getLimitedSize(this.startAnchor.wrapValue, orientation), distance));
                        break;
                    case 2:
                        if (this.widget.parent != null) {
                            AnchorNode target = orientation == 0
                                    ? this.widget.parent.horizontalRun.startAnchor : this.widget.parent.verticalRun.startAnchor;
                            if (target.resolved) {
                                // Mode 2: the parent's size times the percentage, rounded half up,
                                // e.g. 400 × 0.25 + 0.5 gives 100. Without a parent, or with the
                                // parent's size unresolved, this size stays unresolved.
                                int size = (int) ((target.value * (orientation == 0 ? this.widget.percentWidth : this.widget.percentHeight)) + 0.5f);
                                this.startAnchor.resolve(getLimitedSize(size, orientation));
                            }
                        }
                        break;
                    case 3:
                        LayoutWidget widget = this.widget;
                        WidgetAnchorBase horizontalDim = widget.horizontalRun;
                        // Mode 3 is skipped when both runs are dimension 3 with match mode 3;
                        // otherwise the size comes from the other axis's size once that is
                        // resolved.
                        if (horizontalDim.dimension != 3 || horizontalDim.matchMode != 3 || widget.verticalRun.dimension != 3 || widget.verticalRun.matchMode != 3) {
                            AnchorNode target = orientation == 0
                                    ? this.widget.verticalRun.startAnchor : this.widget.horizontalRun.startAnchor;
                            if (target.resolved) {
                                float ratio = this.widget.dimensionRatio;
                                int size = target.value;
                                // Vertical divides the other axis's size by the ratio and
                                // horizontal multiplies by it, e.g. with ratio 2 a width of 200
                                // gives height 100, and a height of 100 gives width 200.
                                int value = orientation == 1
                                        ? (int) ((size / ratio) + 0.5f)
                                        : (int) ((size * ratio) + 0.5f);
                                this.startAnchor.resolve(value);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            if (this.startAnchor.resolved) {
                AnchorNode startAnchor = this.leftAnchor;
                AnchorNode endAnchor = this.rightAnchor;
                if (this.startAnchor.value == distance) {
                    // the size fills the distance exactly, just set the anchors positions
                    startAnchor.resolve(startPos);
                    endAnchor.resolve(endPos);
                } else {
                    // we are going to apply the dimension according to the bias
                    float bias = orientation == 0 ? this.widget.horizontalBias : this.widget.verticalBias;
                    // When both anchors target the same node, the margins are ignored and the bias
                    // is forced to 0.5, which centres the widget on that node.
                    if (startTarget == endTarget) {
                        startPos = startTarget.value;
                        endPos = endTarget.value;
                        bias = 0.5f;
                    }
                    // The spare space is split by the bias and then truncated. For example,
                    // startPos 10, endPos 280, size 200 and bias 0.5 give 10.5 + 35 = 45.5, which
                    // truncates to 45, so the end is at 245.
                    startAnchor.resolve(
                            (int) (startPos + 0.5f
                                    + ((endPos - startPos) - this.startAnchor.value) * bias));
                    endAnchor.resolve(startAnchor.value + this.startAnchor.value);
                }
            }
        }
    }
}
