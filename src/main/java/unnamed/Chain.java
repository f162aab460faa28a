/*
 * Groups a contiguous run of widgets from the helper's allWidgets array (count entries from start)
 * into one line along an axis and wires their anchors. addWidget is called once per widget to grow
 * count and keep running size totals, and to pick head, the widget with the largest cross-axis
 * size. distribute can then share leftover space among match-constraint widgets and rebuild those
 * totals. constrain resets the widgets and connects each one to its neighbours, to the head and to
 * the four bounding anchors. Orientation 0 takes one path and any other value takes the mirrored
 * path; getWidth and getHeight report the totals minus one trailing gap.
 */
package unnamed;

public final class Chain
{
  public final FlowHelper layout;
  /**
   * Widget with the largest cross-axis size seen so far; constrain aligns the other widgets to it
   * and does nothing while it is null.
   */
  public LayoutWidget head;
  /**
   * Orientation 0: the resolveHeight sizes plus one horizontalGap per widget that is not gone.
   * Otherwise: the resolveHeight size of the current head.
   */
  public int countSum;
  /**
   * Mirror of countSum: with orientation 0 it holds the head's resolveWidth size; otherwise it
   * sums resolveWidth sizes plus verticalGap per widget that is not gone.
   */
  public int heightSum;
  /**
   * Largest cross-axis size seen so far, compared against each new widget to choose head.
   */
  public int maxHeightSum;
  /**
   * Offset into layout.allWidgets of this chain's first widget; constrain and distribute read
   * allWidgets[start .. start+count).
   */
  public int start;
  public int count;
  /**
   * Number of widgets with match-constraint behaviour (3) on the main axis; distribute divides the
   * free space by this.
   */
  public int matchCount;
  public int orientation;
  public ConstraintAnchor left;
  public ConstraintAnchor top;
  public ConstraintAnchor right;
  public ConstraintAnchor bottom;
  public int marginLeft;
  public int marginTop;
  public int marginRight;
  public int marginBottom;
  public int measureSpec;
  
  public Chain( FlowHelper layout, int orientation, ConstraintAnchor left, ConstraintAnchor top, ConstraintAnchor right, ConstraintAnchor bottom,
      int measureSpec )
  {
    this.layout = layout;
    head = null;
    countSum = 0;
    heightSum = 0;
    maxHeightSum = 0;
    start = 0;
    count = 0;
    matchCount = 0;
    this.orientation = orientation;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    // The initial margins are copied from the helper's padding fields; setup overwrites all four.
    marginLeft = layout.horizontalStartPadding;
    marginTop = layout.horizontalMargin;
    marginRight = layout.verticalStartPadding;
    marginBottom = layout.verticalEndPadding;
    this.measureSpec = measureSpec;
  }
  
  /**
   * Re-targets an existing chain to new bounds, margins and spec, but leaves head, the sums,
   * start, count and matchCount as they are.
   */
  public final void setup( int orientation, ConstraintAnchor left, ConstraintAnchor top, ConstraintAnchor right, ConstraintAnchor bottom, int marginLeft,
      int marginTop, int marginRight, int marginBottom, int measureSpec )
  {
    this.orientation = orientation;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.marginLeft = marginLeft;
    this.marginTop = marginTop;
    this.marginRight = marginRight;
    this.marginBottom = marginBottom;
    this.measureSpec = measureSpec;
  }
  
  /**
   * Adds the widget's main-axis size and a gap to the running sum and updates head. Example,
   * orientation 0 with horizontalGap 10: sizes 50 and 30 give countSum 60 + 40 = 100, and getWidth
   * then returns 90.
   */
  public final void addWidget( LayoutWidget widget )
  {
    if( orientation == 0 )
    {
      int widgetHeight = layout.resolveHeight( widget, measureSpec );
      // 3: size is matched to the constraints
      if( widget.dimensionBehaviours[0] == 3 )
      {
        matchCount++;
        // A match-constraint widget adds no size now, only its gap; distribute measures it later.
        widgetHeight = 0;
      }
      int marginGap = layout.horizontalGap;
      // 8: gone
      if( widget.visibility == 8 )
      {
        // A gone widget (visibility 8) still adds its own size but no gap.
        marginGap = 0;
      }
      countSum += widgetHeight + marginGap;
      int widgetHeight2 = layout.resolveWidth( widget, measureSpec );
      // The strict comparison keeps the earliest widget when sizes tie; a null head makes the
      // first widget the head.
      if( head == null || maxHeightSum < widgetHeight2 )
      {
        head = widget;
        maxHeightSum = widgetHeight2;
        heightSum = widgetHeight2;
      }
    }
    else
    {
      int widgetHeight = layout.resolveHeight( widget, measureSpec );
      int widgetHeight2 = layout.resolveWidth( widget, measureSpec );
      // The vertical path checks behaviour index 1 and zeroes the resolveWidth size instead.
      if( widget.dimensionBehaviours[1] == 3 )
      {
        matchCount++;
        widgetHeight2 = 0;
      }
      int marginGap = layout.verticalGap;
      if( widget.visibility == 8 )
      {
        marginGap = 0;
      }
      heightSum += widgetHeight2 + marginGap;
      if( head == null || maxHeightSum < widgetHeight )
      {
        head = widget;
        maxHeightSum = widgetHeight;
        countSum = widgetHeight;
      }
    }
    // Every widget is counted, gone ones included, so constrain iterates over all of them.
    count++;
  }
  
  /**
   * index is this chain's position among its siblings: above 0 it adds a gap and links back to the
   * previous bound's owner. reversed walks the widgets back to front. isContainerChain also ties
   * the head to the far bound.
   */
  public final void constrain( int index, boolean reversed, boolean isContainerChain )
  {
    // first reset all elements
    for( int i = 0; i < count; i++ )
    {
      int widgetIndex = start + i;
      // Guards against count reaching past the helper's widgetCount.
      if( widgetIndex >= layout.widgetCount )
      {
        break;
      }
      LayoutWidget widget = layout.allWidgets[widgetIndex];
      if( widget != null )
      {
        widget.resetLayout();
      }
    }
    // The reset loop runs first, so even an empty chain leaves its widgets reset.
    if( count == 0 || head == null )
    {
      return;
    }
    // Only the first chain of a container chain lets non-head widgets attach to the chain bounds
    // rather than to the head.
    boolean determineTailVisible = isContainerChain && index == 0; // first chain
    int firstVisibleWidgetIndex = -1;
    int lastVisibleWidgetIndex = -1;
    for( int i = 0; i < count; i++ )
    {
      // first/lastVisibleWidgetIndex record i, the traversal position, not the array offset.
      // Example: reversed with count 3, i=0 visits widgetIndex 2.
      int widgetIndex = reversed ? count - 1 - i : i;
      int widgetIndexAbs = start + widgetIndex;
      if( widgetIndexAbs >= layout.widgetCount )
      {
        break;
      }
      LayoutWidget widget = layout.allWidgets[widgetIndexAbs];
      if( widget == null )
      {
        continue;
      }
      if( widget.visibility != 0 )
      {
        // Any visibility other than 0 is skipped; if no widget is visible, both indices stay -1.
        continue;
      }
      if( firstVisibleWidgetIndex == -1 )
      {
        firstVisibleWidgetIndex = i;
      }
      lastVisibleWidgetIndex = i;
    }
    if( orientation == 0 )
    {
      head.verticalChainStyle = layout.firstVerticalMargin;
      ConstraintAnchor headLeft = head.leftAnchor;
      ConstraintAnchor headRight = head.rightAnchor;
      int marginTopResolved = marginTop;
      if( index > 0 )
      {
        // Chains after the first are pushed one verticalGap further from the top bound.
        marginTopResolved += layout.verticalGap;
      }
      headLeft.connect( top, marginTopResolved );
      if( isContainerChain )
      {
        headRight.connect( bottom, marginBottom );
      }
      if( index > 0 )
      {
        // Makes a back link from the owner of the top bound anchor to this head.
        top.owner.rightAnchor.connect( headLeft, 0 );
      }

      LayoutWidget headOrLastMatchingWidthWidget = head;
      // Alignment 3: if the head itself is not inChain, the first inChain widget in traversal
      // order becomes the baseline reference.
      if( layout.horizontalEndMargin == 3 && !head.inChain )
      {
        for( int i = 0; i < count; i++ )
        {
          int widgetIndex = reversed ? count - 1 - i : i;
          int widgetIndexAbs = start + widgetIndex;
          if( widgetIndexAbs >= layout.widgetCount )
          {
            break;
          }
          LayoutWidget widget = layout.allWidgets[widgetIndexAbs];
          if( widget.inChain )
          {
            headOrLastMatchingWidthWidget = widget;
            break;
          }
        }
      }
      LayoutWidget previousWidget = null;
      for( int i = 0; i < count; i++ )
      {
        int widgetIndex = reversed ? count - 1 - i : i;
        int widgetIndexAbs = start + widgetIndex;
        if( widgetIndexAbs >= layout.widgetCount )
        {
          break;
        }
        LayoutWidget widget = layout.allWidgets[widgetIndexAbs];
        if( widget == null )
        {
          continue;
        }

        ConstraintAnchor left = widget.leftAnchor;
        ConstraintAnchor right = widget.rightAnchor;
        ConstraintAnchor top = widget.topAnchor;
        ConstraintAnchor widgetBottom = widget.bottomAnchor;

        if( i == 0 )
        {
          // The first widget in traversal order is tied to the left bound, and the last (i ==
          // count-1) to the right bound.
          widget.connectPair( top, this.left, marginLeft );
        }
        // widgetIndex 0 is the first widget in array order whatever reversed says; it carries the
        // chain style and bias. When reversed, the bias is mirrored, so 0.3 becomes 0.7.
        if( widgetIndex == 0 )
        {
          int style = layout.firstHorizontalMargin;
          float horizontalBias = layout.firstHorizontalBias;
          if( reversed )
          {
            horizontalBias = 1.0f - horizontalBias;
          }
          // The last* values win when the chain starts at the helper's first widget; otherwise
          // horizontalPadding applies in a container chain.
          if( start == 0 && layout.lastHorizontalMargin != -1 )
          {
            style = layout.lastHorizontalMargin;
            horizontalBias = layout.lastHorizontalBias;
            if( reversed )
            {
              horizontalBias = 1.0f - horizontalBias;
            }
          }
          else if( isContainerChain && layout.horizontalPadding != -1 )
          {
            style = layout.horizontalPadding;
            horizontalBias = layout.horizontalBias;
            if( reversed )
            {
              horizontalBias = 1.0f - horizontalBias;
            }
          }
          widget.horizontalChainStyle = style;
          widget.horizontalBiasPercent = horizontalBias;
        }
        if( i == count - 1 )
        {
          widget.connectPair( widgetBottom, this.right, marginRight );
        }
        if( previousWidget != null )
        {
          ConstraintAnchor previousBottom = previousWidget.bottomAnchor;
          // Neighbours are linked both ways: the gap sits on the forward link and the back link
          // has margin 0.
          top.connect( previousBottom, layout.horizontalGap );
          if( i == firstVisibleWidgetIndex && top.isConnected() )
          {
            // Only the first visible widget gets marginLeft as its goneMargin.
            top.goneMargin = marginLeft;
          }
          previousBottom.connect( top, 0 );
          // i == lastVisibleWidgetIndex + 1 means previousWidget is the last visible one, so its
          // link gets marginRight as goneMargin.
          if( i == lastVisibleWidgetIndex + 1 && previousBottom.isConnected() )
          {
            previousBottom.goneMargin = marginRight;
          }
        }
        // Non-head widgets align on the cross axis by horizontalEndMargin. 0 ties left to the
        // head's left and 1 ties right to the head's right. 3 with inChain widgets uses baselines.
        // Anything else ties both sides, to the chain bounds when determineTailVisible holds.
        if( widget != head )
        {
          if( layout.horizontalEndMargin == 3 && headOrLastMatchingWidthWidget.inChain && widget != headOrLastMatchingWidthWidget
              && widget.inChain )
          {
            widget.baselineAnchor.connect( headOrLastMatchingWidthWidget.baselineAnchor, 0 );
          }
          else
          {
            switch( layout.horizontalEndMargin )
            {
            case 0:
              left.connect( headLeft, 0 );
              break;
            case 1:
              right.connect( headRight, 0 );
              break;
            default:
              if( determineTailVisible )
              {
                left.connect( this.top, marginTop );
                right.connect( this.bottom, marginBottom );
              }
              else
              {
                left.connect( headLeft, 0 );
                right.connect( headRight, 0 );
              }
              break;
            }
          }
        }
        previousWidget = widget;
      }
    }
    else
    {
      // Vertical mirror: the head takes the horizontal style, and the main-axis links use top,
      // bottom, left and right swapped.
      head.horizontalChainStyle = layout.firstHorizontalMargin;
      ConstraintAnchor headTop = head.topAnchor;
      ConstraintAnchor headBottom = head.bottomAnchor;
      int marginLeftResolved = marginLeft;
      if( index > 0 )
      {
        marginLeftResolved += layout.horizontalGap;
      }
      // When reversed, the head's bottom takes the offset margin against the right bound and its
      // top is tied to the left bound.
      if( reversed )
      {
        headBottom.connect( this.right, marginLeftResolved );
        if( isContainerChain )
        {
          headTop.connect( left, marginRight );
        }
        if( index > 0 )
        {
          right.owner.topAnchor.connect( headBottom, 0 );
        }
      }
      else
      {
        headTop.connect( left, marginLeftResolved );
        if( isContainerChain )
        {
          headBottom.connect( this.right, marginRight );
        }
        if( index > 0 )
        {
          left.owner.bottomAnchor.connect( headTop, 0 );
        }
      }
      LayoutWidget previousTopWidget = null;
      // This loop walks array order whatever reversed says.
      for( int i = 0; i < count; i++ )
      {
        int widgetIndexAbs = start + i;
        if( widgetIndexAbs >= layout.widgetCount )
        {
          break;
        }
        LayoutWidget widget = layout.allWidgets[widgetIndexAbs];
        if( widget == null )
        {
          continue;
        }
        ConstraintAnchor top = widget.topAnchor;
        ConstraintAnchor left = widget.leftAnchor;
        ConstraintAnchor bottom = widget.bottomAnchor;
        if( i == 0 )
        {
          widget.connectPair( left, this.top, marginTop );
          int style = layout.firstVerticalMargin;
          float verticalBias = layout.firstVerticalBias;
          // The bias is used as stored here; unlike the horizontal path it is not mirrored for
          // reversed.
          if( start == 0 && layout.lastVerticalMargin != -1 )
          {
            style = layout.lastVerticalMargin;
            verticalBias = layout.lastVerticalBias;
          }
          else if( isContainerChain && layout.verticalPadding != -1 )
          {
            style = layout.verticalPadding;
            verticalBias = layout.verticalBias;
          }
          widget.verticalChainStyle = style;
          widget.verticalBiasPercent = verticalBias;
        }
        if( i == count - 1 )
        {
          widget.connectPair( widget.rightAnchor, this.bottom, marginBottom );
        }
        if( previousTopWidget != null )
        {
          ConstraintAnchor previousRight = previousTopWidget.rightAnchor;
          left.connect( previousRight, layout.verticalGap );
          if( i == firstVisibleWidgetIndex && left.isConnected() )
          {
            left.goneMargin = marginTop;
          }
          previousRight.connect( left, 0 );
          if( i == lastVisibleWidgetIndex + 1 && previousRight.isConnected() )
          {
            previousRight.goneMargin = marginBottom;
          }
        }
        if( widget != head )
        {
          // When reversed, modes 0 and 1 swap which head edge is matched; 2 ties both edges, and
          // reversed ignores determineTailVisible. Other values attach nothing.
          if( reversed )
          {
            switch( layout.verticalEndMargin )
            {
            case 0:
              bottom.connect( headBottom, 0 );
              break;
            case 1:
              top.connect( headTop, 0 );
              break;
            case 2:
              top.connect( headTop, 0 );
              bottom.connect( headBottom, 0 );
              break;
            default:
              break;
            }
          }
          else
          {
            switch( layout.verticalEndMargin )
            {
            case 0:
              top.connect( headTop, 0 );
              break;
            case 1:
              bottom.connect( headBottom, 0 );
              break;
            case 2:
              if( determineTailVisible )
              {
                top.connect( this.left, marginLeft );
                bottom.connect( this.right, marginRight );
              }
              else
              {
                top.connect( headTop, 0 );
                bottom.connect( headBottom, 0 );
              }
              break;
            default:
              break;
            }
          }
        }
        previousTopWidget = widget;
      }
    }
  }
  
  public final int getWidth()
  {
    if( orientation == 0 )
    {
      // Drops the one trailing gap. Example: three widgets of 40 with gap 10 give countSum 150, so
      // the width is 120.
      return countSum - layout.horizontalGap;
    }
    return countSum;
  }
  
  public final int getHeight()
  {
    if( orientation == 1 )
    {
      return heightSum - layout.verticalGap;
    }
    return heightSum;
  }
  
  /**
   * Splits fillSpec evenly with integer division, so 100 over 3 widgets gives 33 each and the
   * remainder of 1 goes unused. Each qualifying widget is measured with behaviour 1 and that size
   * on its main axis. Then all the totals are rebuilt.
   */
  public final void distribute( int fillSpec )
  {
    if( matchCount == 0 )
    {
      // With no match widgets the totals are left untouched.
      return;
    }
    int size = fillSpec / matchCount;
    for( int i = 0; i < count; i++ )
    {
      int widgetIndex = start + i;
      if( widgetIndex >= layout.widgetCount )
      {
        break;
      }
      LayoutWidget widget = layout.allWidgets[widgetIndex];
      if( orientation == 0 )
      {
        if( widget != null )
        {
          // Only widgets whose match flag is 0 are resized; the cross axis keeps its current
          // behaviour and size.
          if( widget.dimensionBehaviours[0] == 3 && widget.horizontalMatchFlag == 0 )
          {
            layout.measure( 1, size, widget.dimensionBehaviours[1], widget.getHeight(), widget );
          }
        }
      }
      else
      {
        if( widget != null )
        {
          if( widget.dimensionBehaviours[1] == 3 && widget.verticalMatchFlag == 0 )
          {
            layout.measure( widget.dimensionBehaviours[0], widget.getWidth(), 1, size, widget );
          }
        }
      }
    }
    // The sums and head are rebuilt from scratch; count and matchCount keep their values.
    countSum = 0;
    heightSum = 0;
    head = null;
    maxHeightSum = 0;
    for( int i = 0; i < count; i++ )
    {
      int widgetIndex = start + i;
      if( widgetIndex >= layout.widgetCount )
      {
        break;
      }
      LayoutWidget widget = layout.allWidgets[widgetIndex];
      if( orientation == 0 )
      {
        // Orientation 0 now sums the widget's measured getWidth instead of resolveHeight, so the
        // new match sizes are included.
        int widgetHeight = widget.getWidth();
        int marginGap = layout.horizontalGap;
        if( widget.visibility == 8 )
        {
          marginGap = 0;
        }
        countSum += widgetHeight + marginGap;
        int widgetHeight2 = layout.resolveWidth( widget, measureSpec );
        if( head == null || maxHeightSum < widgetHeight2 )
        {
          head = widget;
          maxHeightSum = widgetHeight2;
          heightSum = widgetHeight2;
        }
      }
      else
      {
        int widgetHeight = layout.resolveHeight( widget, measureSpec );
        int widgetHeight2 = layout.resolveWidth( widget, measureSpec );
        int marginGap = layout.verticalGap;
        if( widget.visibility == 8 )
        {
          marginGap = 0;
        }
        heightSum += widgetHeight2 + marginGap;
        if( head == null || maxHeightSum < widgetHeight )
        {
          head = widget;
          maxHeightSum = widgetHeight;
          countSum = widgetHeight;
        }
      }
    }
  }
}
