/*
 * Resolves a barrier's position from the widgets it references. applyHorizontal links the
 * barrier's single leftAnchor to one edge anchor of each referenced widget, chosen by barrierType,
 * and makes the barrier's own start and end anchors depend on it. apply then resolves leftAnchor
 * to the smallest or largest of those linked values plus the margin, and applyVertical copies the
 * resolved value into positionX or positionY. apply reads the dependencies list that
 * applyHorizontal fills, so linking must come first, and measure clears the resolved state for a
 * new pass.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainAnchor extends WidgetAnchorBase {

    public ChainAnchor(LayoutWidget constraint) {
        super(constraint);
    }

    /**
     * Makes the given anchor follow this barrier: it goes into leftAnchor's dependents and
     * leftAnchor goes into its dependencies, so the link is recorded on both sides.
     */
    public final void addTarget(ResolutionAnchor anchor) {
        ResolutionAnchor leftAnchor = this.leftAnchor;
        leftAnchor.dependents.add(anchor);
        anchor.dependencies.add(leftAnchor);
    }

    @Override
    public final void apply(ResolutionContext context) {
        // Casts to Barrier without a check, so apply must only run when the widget is a Barrier.
        LayoutWidget constraint = this.widget;
        int barrierType = ((Barrier) constraint).barrierType;
        ResolutionAnchor leftAnchor = this.leftAnchor;
        // i tracks the minimum, starting at -1 to mean no value yet; i2 tracks the maximum,
        // starting at 0. With no dependencies the result is margin - 1 for minimum types and
        // margin for maximum types.
        int i = -1;
        int i2 = 0;
        for (ResolutionAnchor resolutionAnchor : (ArrayList<ResolutionAnchor>) leftAnchor.dependencies) {
            int i3 = resolutionAnchor.value;
            if (i == -1 || i3 < i) {
                i = i3;
            }
            if (i2 < i3) {
                i2 = i3;
            }
        }
        // Types 0 and 2 take the minimum, any other type the maximum. Example: linked values 30,
        // 10 and 50 with margin 8 resolve to 18 for type 0 and to 58 for type 1.
        if (barrierType != 0 && barrierType != 2) {
            leftAnchor.resolve(i2 + ((Barrier) constraint).margin);
        } else {
            leftAnchor.resolve(i + ((Barrier) constraint).margin);
        }
    }

    @Override
    public final void applyHorizontal() {
        LayoutWidget constraint = this.widget;
        if (constraint instanceof Barrier) {
            ResolutionAnchor leftAnchor = this.leftAnchor;
            // Marked resolved before linking; a barrierType outside 0 to 3 returns with no links
            // at all.
            leftAnchor.resolved = true;
            ArrayList arrayList = leftAnchor.dependencies;
            int i = ((Barrier) constraint).barrierType;
            boolean i2 = ((Barrier) constraint).allowsGoneWidgets;
            // Each type links one edge of the referenced widgets: 0 horizontal start (anchor type
            // 4), 1 horizontal end (5), 2 vertical start (6), 3 vertical end (7). Types 2 and 3
            // hook the barrier's vertical anchors, types 0 and 1 its horizontal ones.
            if (i != 0) {
                if (i == 1) {
                    leftAnchor.type = 5;
                    int i4 = 0;
                    while (true) {
                        Barrier barrier = (Barrier) constraint;
                        if (i4 >= barrier.referencedCount) {
                            break;
                        }
                        LayoutWidget referencedWidget = barrier.referencedWidgets[i4];
                        // Widgets whose visibility is 8 are left out unless allowsGoneWidgets is
                        // set.
                        if (i2 || referencedWidget.visibility != 8) {
                            ResolutionAnchor resolutionAnchor = referencedWidget.horizontalAnchors.end;
                            resolutionAnchor.dependents.add(leftAnchor);
                            arrayList.add(resolutionAnchor);
                        }
                        i4++;
                    }
                    addTarget(this.widget.horizontalAnchors.start);
                    addTarget(this.widget.horizontalAnchors.end);
                    return;
                } else if (i == 2) {
                    leftAnchor.type = 6;
                    int i5 = 0;
                    while (true) {
                        Barrier barrier2 = (Barrier) constraint;
                        if (i5 >= barrier2.referencedCount) {
                            break;
                        }
                        LayoutWidget referencedWidget2 = barrier2.referencedWidgets[i5];
                        if (i2 || referencedWidget2.visibility != 8) {
                            ResolutionAnchor resolutionAnchor2 = referencedWidget2.verticalAnchors.start;
                            resolutionAnchor2.dependents.add(leftAnchor);
                            arrayList.add(resolutionAnchor2);
                        }
                        i5++;
                    }
                    addTarget(this.widget.verticalAnchors.start);
                    addTarget(this.widget.verticalAnchors.end);
                    return;
                } else if (i == 3) {
                    leftAnchor.type = 7;
                    int i6 = 0;
                    while (true) {
                        Barrier barrier3 = (Barrier) constraint;
                        if (i6 >= barrier3.referencedCount) {
                            break;
                        }
                        LayoutWidget referencedWidget3 = barrier3.referencedWidgets[i6];
                        if (i2 || referencedWidget3.visibility != 8) {
                            ResolutionAnchor resolutionAnchor3 = referencedWidget3.verticalAnchors.end;
                            resolutionAnchor3.dependents.add(leftAnchor);
                            arrayList.add(resolutionAnchor3);
                        }
                        i6++;
                    }
                    addTarget(this.widget.verticalAnchors.start);
                    addTarget(this.widget.verticalAnchors.end);
                    return;
                } else {
                    return;
                }
            }
            leftAnchor.type = 4;
            int i7 = 0;
            while (true) {
                Barrier barrier4 = (Barrier) constraint;
                if (i7 >= barrier4.referencedCount) {
                    break;
                }
                LayoutWidget referencedWidget4 = barrier4.referencedWidgets[i7];
                if (i2 || referencedWidget4.visibility != 8) {
                    ResolutionAnchor resolutionAnchor4 = referencedWidget4.horizontalAnchors.start;
                    resolutionAnchor4.dependents.add(leftAnchor);
                    arrayList.add(resolutionAnchor4);
                }
                i7++;
            }
            addTarget(this.widget.horizontalAnchors.start);
            addTarget(this.widget.horizontalAnchors.end);
        }
    }

    @Override
    public final void applyVertical() {
        LayoutWidget constraint = this.widget;
        if (constraint instanceof Barrier) {
            int i = ((Barrier) constraint).barrierType;
            ResolutionAnchor leftAnchor = this.leftAnchor;
            // Types 0 and 1 set positionX and every other type sets positionY, the same
            // horizontal/vertical split as in applyHorizontal.
            if (i != 0 && i != 1) {
                constraint.positionY = leftAnchor.value;
                return;
            }
            constraint.positionX = leftAnchor.value;
        }
    }

    @Override
    public final boolean isResolved() {
        // Always false, so this node never reports itself resolved through this check.
        return false;
    }

    @Override
    public final void measure() {
        // Drops the animator and resets leftAnchor so the next pass starts from an unresolved
        // anchor.
        this.animator = null;
        this.leftAnchor.reset();
    }
}
