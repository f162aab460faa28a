/*
 * Guideline widget: a zero-thickness line placed by guideBegin from the parent's begin anchor, by
 * guideEnd against its end anchor, or by guidePercent against the end anchor, each being -1 when
 * unset. Its one active anchor, top for orientation 0 and start for orientation 1, fills
 * anchorList and every anchors slot. addToSolver turns the chosen placement into LayoutSolver
 * constraints, and updateDimensions reads the resolved position back into x or y. setGuidePosition
 * instead pins the anchor by margin and marks the widget invalidated for the next addToSolver.
 */
package unnamed;

public final class GuidelineWidget extends LayoutWidget
{
	public float guidePercent;

	public int guideBegin;

	public int guideEnd;

	public ConstraintAnchor anchor;

	public boolean invalidated;

	public int orientation;

	public GuidelineWidget()
	{
		// addToSolver tries guideBegin, then guideEnd, then guidePercent, so when several are set
		// the first one wins.
		this.guidePercent = -1.0F;
		this.guideBegin = -1;
		this.guideEnd = -1;
		this.anchor = this.topAnchor;
		this.invalidated = false;
		this.orientation = 0;
		this.anchorList.clear();
		this.anchorList.add(this.anchor);
		int size = this.anchors.length;
		for(int j = 0;
		j < size;
		j++)
		{
			this.anchors[j] = this.anchor;
		}
	}
	
	@Override
	public final boolean isInvalidated()
	{
		return invalidated;
	}

	@Override
	public final void updateDimensions(final LayoutSolver ul, final boolean optimizeWrap)
	{
		if(parent == null)
		{
			return;
		}
		ConstraintAnchor anchor = this.anchor;
		// Orientation 1 gives a vertical line at x spanning the parent's height, and any other
		// value gives a horizontal one; for example position 120 gives y = 120 and height 0.
		final int position = LayoutSolver.resolveAnchor(anchor);
		if(orientation == 1)
		{
			x = position;
			y = 0;
			setHeight(parent.getHeight());
			setWidth(0);
		}
		else
		{
			x = 0;
			y = position;
			setWidth(parent.getWidth());
			setHeight(0);
		}
	}

	public final void setGuidePosition(int position)
	{
		anchor.setMargin(position);
		invalidated = true;
	}

	public final void setOrientation(int orientation)
	{
		if(this.orientation == orientation)
		{
			return;
		}
		this.orientation = orientation;
		this.anchorList.clear();
		if(this.orientation == 1)
		{
			this.anchor = startAnchor;
		}
		else
		{
			this.anchor = topAnchor;
		}
		this.anchorList.add(this.anchor);
		ConstraintAnchor[] anchors1 = anchors;
		int len = anchors1.length;
		for(int j = 0;
		j < len;
		j++)
		{
			anchors1[j] = this.anchor;
		}
	}

	@Override
	public final void addToSolver(LayoutSolver ul, boolean optimize)
	{
		LayoutWidget container = (WidgetContainer) parent;
		if(container == null)
		{
			return;
		}
		ConstraintAnchor beginAnchor = container.getAnchor(2);
		ConstraintAnchor endAnchor = container.getAnchor(4);
		boolean parentWrapContent = parent != null && parent.dimensionBehaviors[0] == 2;
		if(orientation == 0)
		{
			beginAnchor = container.getAnchor(3);
			endAnchor = container.getAnchor(5);
			parentWrapContent = parent != null && parent.dimensionBehaviors[1] == 2;
		}
		if(invalidated)
		{
			// A margin from setGuidePosition takes priority: the anchor is fixed to it, wrap
			// bounds may be added, invalidated is cleared and normal placement is skipped. Without
			// hasMargin the flag stays set and the placement below runs.
			if(anchor.hasMargin)
			{
				PrioritizedRow solverVariable = ul.createVariable(anchor);
				ul.addEquality(solverVariable, anchor.getMargin());
				if(guideBegin != -1)
				{
					if(parentWrapContent)
					{
						PrioritizedRow solverVariable2 = ul.createVariable(endAnchor);
						ul.addBoundary(solverVariable2, solverVariable, 0, 5);
					}
				}
				else if(guideEnd != -1)
				{
					if(parentWrapContent)
					{
						PrioritizedRow solverVariable2 = ul.createVariable(endAnchor);
						PrioritizedRow solverVariable3 = ul.createVariable(beginAnchor);
						ul.addBoundary(solverVariable, solverVariable3, 0, 5);
						ul.addBoundary(solverVariable2, solverVariable, 0, 5);
					}
				}
				invalidated = false;
				return;
			}
		}
		if(guideBegin != -1)
		{
			PrioritizedRow solverVariable2 = ul.createVariable(anchor);
			PrioritizedRow solverVariable3 = ul.createVariable(beginAnchor);
			// Connects the guide to the begin anchor with guideBegin as the margin.
			ul.addConnection(solverVariable2, solverVariable3, guideBegin, 8);
			if(parentWrapContent)
			{
				PrioritizedRow solverVariable4 = ul.createVariable(endAnchor);
				ul.addBoundary(solverVariable4, solverVariable2, 0, 5);
			}
		}
		else if(guideEnd != -1)
		{
			PrioritizedRow solverVariable2 = ul.createVariable(anchor);
			PrioritizedRow solverVariable3 = ul.createVariable(endAnchor);
			// Connects the guide to the end anchor with guideEnd negated, so 48 is passed as -48,
			// mirroring the begin case.
			ul.addConnection(solverVariable2, solverVariable3, -guideEnd, 8);
			if(parentWrapContent)
			{
				ul.addBoundary(solverVariable2, ul.createVariable(beginAnchor), 0, 5);
				ul.addBoundary(solverVariable3, solverVariable2, 0, 5);
			}
		}
		else if(guidePercent != -1.0F)
		{
			PrioritizedRow solverVariable2 = ul.createVariable(anchor);
			PrioritizedRow solverVariable3 = ul.createVariable(endAnchor);
			float bias = this.guidePercent;
			SolverRow row = ul.createRow();
			// Puts the guide's coefficient at -1 and the end anchor's at guidePercent in one row,
			// relating the two by that fraction.
			row.variables.put(solverVariable2, -1.0F);
			row.variables.put(solverVariable3, bias);
			ul.addRow(row);
		}
	}
	
	@Override
	public final boolean isSolveDirty()
	{
		return invalidated;
	}
	
	@Override
	public final boolean isGuideline()
	{
		return true;
	}
	
	@Override
	public final ConstraintAnchor getAnchor(int anchorType)
	{
		// Types first pass through Strings2.toMenuId; the anchor is returned only for the cases
		// that match the current orientation, and any other type gives null.
		switch(Strings2.toMenuId(anchorType))
		{
			case 1:
			case 3:
				if(orientation == 1)
				{
					return anchor;
				}
				break;
			case 2:
			case 4:
				if(orientation == 0)
				{
					return anchor;
				}
				break;
			default:
				break;
		}
		return null;
	}
}
