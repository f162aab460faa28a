/*
 * Lays out referenced widgets as a flow for a constraint solver. measure fills the shared
 * measureResult, passes it to a measurer borrowed from the parent container and copies size and
 * baseline back; resolveWidth and resolveHeight call it when a percent size differs from the
 * current one. addToSolver connects widgets according to wrapMode: modes 0, 1 and 3 delegate to
 * the FlowRow entries in helpers, and mode 2 builds a grid against per-column and per-row
 * reference widgets. needsLayout is cleared afterwards.
 */
package unnamed;

import java.util.ArrayList;

public final class FlowHelper extends HelperWidgetBase {
    /**
     * Grid cells, possibly with null slots; the grid branch of addToSolver maps a column and row
     * to an index here.
     */
    public LayoutWidget[] allWidgets;
    /**
     * Grid mode uses one reference widget per column here and one per row in verticalWidgets;
     * cells copy their edges.
     */
    public LayoutWidget[] horizontalWidgets;
    public LayoutWidget[] verticalWidgets;
    /**
     * Element 0 is the column count and element 1 the row count, as the grid loops read them.
     */
    public int[] gridSize;
    public int widgetCount;

    public int paddingTop;
    public int paddingBottom;
    public int paddingStart;
    public int paddingEnd;
    public int paddingLeft;
    public int paddingRight;
    public int onMeasureWidth;
    public int onMeasureHeight;
    public int horizontalStyle;
    public int verticalStyle;
    public int maxElementsWrap;
    public int wrapMode;
    public int firstRowHorizontalStyle;
    public int firstRowVerticalStyle;
    public int lastRowHorizontalStyle;
    public int lastRowVerticalStyle;
    public int horizontalAlign;
    public int verticalAlign;
    public int horizontalGap;
    public int verticalGap;
    public int orientation;
    public float columnWeight;
    public float rowWeight;
    public float firstRowHorizontalWeight;
    public float firstRowWeight;
    public float lastRowHorizontalWeight;
    public float lastRowWeight;
    /**
     * FlowRow objects for wrap modes 0, 1 and 3.
     */
    public ArrayList helpers;
    public boolean needsLayout;
    /**
     * Reused by every measure call, so results must be copied out before the next call, as measure
     * does.
     */
    public WidgetMeasure measureResult;
    /**
     * Null until the first measure call copies the parent container's measurer; reused after that.
     */
    public WidgetMeasurer measurer;

    @Override
    public final void requestWidgetsMeasure() {
        for (int i = 0; i < this.widgetsCount; i++) {
            LayoutWidget widget = this.widgets[i];
            if (widget != null) {
                widget.measureRequested = true;
            }
        }
    }

    /**
     * Returns 0 for a null widget. Only when behaviors[1] is 3 does verticalMatchConstraint pick
     * the result: 0 gives 0, 2 a percent of sizeConstraint, 1 the current height, and 3 the width
     * times dimensionRatio. Any other case returns the current height.
     */
    public final int resolveHeight(LayoutWidget widget, int sizeConstraint) {
        if (widget != null) {
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[1] == 3) {
                int verticalMatch = widget.verticalMatchConstraint;
                if (verticalMatch == 0) {
                    return 0;
                }
                if (verticalMatch == 2) {
                    // The cast truncates: verticalPercent 0.5 with sizeConstraint 301 gives 150.
                    // The widget is remeasured at that height, with its width kept, only if the
                    // result differs from its current height.
                    int contentHeight = (int) (widget.verticalPercent * sizeConstraint);
                    if (contentHeight != widget.getHeight()) {
                        widget.measured = true;
                        measure(behaviors[0], widget.getWidth(), 1, contentHeight, widget);
                    }
                    return contentHeight;
                }
                if (verticalMatch == 1) {
                    return widget.getHeight();
                }
                if (verticalMatch == 3) {
                    // Adding 0.5 rounds to nearest: width 101 and ratio 0.5 give 51.
                    return (int) (widget.getWidth() * widget.dimensionRatio + 0.5f);
                }
            }
            return widget.getHeight();
        }
        return 0;
    }

    /**
     * Mirror of resolveHeight along the horizontal axis, using behaviors[0],
     * horizontalMatchConstraint and horizontalPercent; ratio mode derives the width from the
     * height.
     */
    public final int resolveWidth(LayoutWidget widget, int sizeConstraint) {
        if (widget != null) {
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[0] == 3) {
                int horizontalMatch = widget.horizontalMatchConstraint;
                if (horizontalMatch == 0) {
                    return 0;
                }
                if (horizontalMatch == 2) {
                    int contentWidth = (int) (widget.horizontalPercent * sizeConstraint);
                    if (contentWidth != widget.getWidth()) {
                        widget.measured = true;
                        measure(1, contentWidth, behaviors[1], widget.getHeight(), widget);
                    }
                    return contentWidth;
                }
                if (horizontalMatch == 1) {
                    return widget.getWidth();
                }
                if (horizontalMatch == 3) {
                    return (int) (widget.getHeight() * widget.dimensionRatio + 0.5f);
                }
            }
            return widget.getWidth();
        }
        return 0;
    }

    public final void measure(int widthSpec, int width, int heightSpec, int height, LayoutWidget widget) {
        WidgetMeasure measure = this.measureResult;
        WidgetMeasurer localMeasurer;
        // take the measurer of the parent container if none is set yet
        while (true) {
            localMeasurer = this.measurer;
            if (localMeasurer != null) {
                break;
            }
            LayoutWidget parentWidget = this.parent;
            if (parentWidget == null) {
                break;
            }
            this.measurer = ((WidgetContainer) parentWidget).measurer;
        }
        measure.horizontalBehavior = widthSpec;
        measure.verticalBehavior = heightSpec;
        measure.horizontalDimension = width;
        measure.verticalDimension = height;
        localMeasurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
    }

    @Override
    public final void addToSolver(ConstraintSystem solver, boolean optimizeFor) {
        ArrayList createChainReferences = this.helpers;

        // The base class adds its constraints first; direction comes from the parent container's
        // rtl flag, and without a parent the layout is left to right.
        super.addToSolver(solver, optimizeFor);
        LayoutWidget parentWidget = this.parent;
        boolean isRtl = parentWidget != null && ((WidgetContainer) parentWidget).rtl;
        switch (this.wrapMode) {
            case 0:
                // Only the first FlowRow is connected, as row 0 and marked last; an empty list
                // connects nothing.
                if (createChainReferences.size() > 0) {
                    FlowRow createChainReference = (FlowRow) createChainReferences.get(0);
                    createChainReference.createConstraints(0, isRtl, true);
                    break;
                }
                break;
            case 1:
                int i = 0;
                int childCount = createChainReferences.size();
                while (i < childCount) {
                    FlowRow createChainReference2 = (FlowRow) createChainReferences.get(i);
                    // The last flag is true only for the final row: three rows get false, false,
                    // true.
                    createChainReference2.createConstraints(i, isRtl, i == childCount + -1);
                    i++;
                }
                break;
            case 2:
                // Without the grid shape or either reference array nothing is connected, though
                // needsLayout is still cleared.
                if (!(this.gridSize == null || this.horizontalWidgets == null || this.verticalWidgets == null)) {
                    for (int i2 = 0; i2 < this.widgetCount; i2++) {
                        this.allWidgets[i2].resetAnchors();
                    }
                    int i3 = this.gridSize[0];
                    int i4 = this.gridSize[1];
                    float f = this.columnWeight;
                    LayoutWidget widget = null;
                    for (int i5 = 0; i5 < i3; i5++) {
                        int index = i5;
                        // In RTL, columns are visited last to first and the bias mirrors:
                        // columnWeight 0.2 becomes 0.8.
                        if (isRtl) {
                            index = (i3 - i5) - 1;
                            f = 1.0f - this.columnWeight;
                        }
                        LayoutWidget widget2 = this.horizontalWidgets[index];
                        if (widget2 != null) {
                            WidgetAnchor anchor = widget2.leftAnchor;
                            // Widgets with visibility 8 get no links and do not become the
                            // previous link, so the chain joins their visible neighbours.
                            if (widget2.visibility != 8) {
                                // Edge links go by position, not visibility. Only the column
                                // visited first meets the left edge with paddingLeft and carries
                                // the chain style and bias, and only the column visited last meets
                                // the right edge.
                                if (i5 == 0) {
                                    widget2.connect(anchor, this.leftAnchor, this.paddingLeft);
                                    widget2.horizontalChainStyle = this.horizontalStyle;
                                    widget2.horizontalBias = f;
                                }
                                if (i5 == i3 - 1) {
                                    widget2.connect(widget2.rightAnchor, this.rightAnchor, this.paddingRight);
                                }
                                // Visible neighbours are linked both ways, this left anchor to the
                                // previous right with horizontalGap and back with 0, forming a
                                // chain.
                                if (i5 > 0 && widget != null) {
                                    WidgetAnchor previousRight = widget.rightAnchor;
                                    widget2.connect(anchor, previousRight, this.horizontalGap);
                                    widget.connect(previousRight, anchor, 0);
                                }
                                widget = widget2;
                            }
                        }
                    }

                    // Rows chain top to bottom the same way, with top and bottom padding,
                    // verticalGap and rowWeight; RTL leaves row order unchanged.
                    for (int i8 = 0; i8 < i4; i8++) {
                        LayoutWidget widget3 = this.verticalWidgets[i8];
                        if (widget3 != null) {
                            WidgetAnchor anchor = widget3.topAnchor;
                            if (widget3.visibility != 8) {
                                if (i8 == 0) {
                                    widget3.connect(anchor, this.topAnchor, this.paddingTop);
                                    widget3.verticalChainStyle = this.verticalStyle;
                                    widget3.verticalBias = this.rowWeight;
                                }
                                if (i8 == i4 - 1) {
                                    widget3.connect(widget3.bottomAnchor, this.bottomAnchor, this.paddingBottom);
                                }
                                if (i8 > 0 && widget != null) {
                                    WidgetAnchor previousBottom = widget.bottomAnchor;
                                    widget3.connect(anchor, previousBottom, this.verticalGap);
                                    widget.connect(previousBottom, anchor, 0);
                                }
                                widget = widget3;
                            }
                        }
                    }
                    for (int i11 = 0; i11 < i3; i11++) {
                        for (int i12 = 0; i12 < i4; i12++) {
                            // Cells fill row by row, or column by column when orientation is 1:
                            // with 3 columns and 2 rows, column 1 row 1 is index 4, or 3 in
                            // orientation 1.
                            int i13 = (i12 * i3) + i11;
                            if (this.orientation == 1) {
                                i13 = (i11 * i4) + i12;
                            }
                            // Indexes past the end of allWidgets are skipped, so the last line may
                            // be partly filled.
                            if (i13 < this.allWidgets.length) {
                                LayoutWidget widget4 = this.allWidgets[i13];
                                if (!(widget4 == null || widget4.visibility == 8)) {
                                    LayoutWidget widget5 = this.horizontalWidgets[i11];
                                    LayoutWidget widget6 = this.verticalWidgets[i12];
                                    // A cell is not linked to itself when it is its own column or
                                    // row reference. Otherwise its left and right edges match the
                                    // column reference and its top and bottom match the row
                                    // reference, with margin 0.
                                    if (widget4 != widget5) {
                                        widget4.connect(widget4.leftAnchor, widget5.leftAnchor, 0);
                                        widget4.connect(widget4.rightAnchor, widget5.rightAnchor, 0);
                                    }
                                    if (widget4 != widget6) {
                                        widget4.connect(widget4.topAnchor, widget6.topAnchor, 0);
                                        widget4.connect(widget4.bottomAnchor, widget6.bottomAnchor, 0);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                int i14 = 0;
                int childCount2 = createChainReferences.size();
                while (i14 < childCount2) {
                    FlowRow createChainReference3 = (FlowRow) createChainReferences.get(i14);
                    createChainReference3.createConstraints(i14, isRtl, i14 == childCount2 + -1);
                    i14++;
                }
                break;
        }
        this.needsLayout = false;
    }
}
