package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * The android-wheel library's recycler of a wheel's item views: recycleWheelViews keeps the views
 * for real items and the empty ones in two lists. Its constructor (kind 4) and recycleWheelViews
 * stood in VariationBuilder, where the compiler had merged them; nothing in the app calls them. It
 * needs the library's items range and WheelView internals, which the stand-in in stubs/ does not
 * have, so this file stays out of the build (README).
 */
public final class WheelRecycle {
    // The views for real items.
    public Object first;
    // The empty views.
    public Object second;
    // The wheel.
    public final Object third;

    public WheelRecycle(WheelView aWheel) {
        third = aWheel;
    }

    /**
     * The parameter first shadows the field, so the field is reached through this.first. Items
     * inside the range are kept and skipped.
     */
    public int recycleWheelViews(
            final LinearLayout aLayout,
            int first, 
            final ImmutableIntPair anItemsRange) {
        
            for (int i=first,ii=0;ii<aLayout.getChildCount();i++) {
                if (i>=anItemsRange.start 
                    && i<=(anItemsRange.start + anItemsRange.length - 1)) {
                    
                    ii++;
                    continue;
                }
                
                View aView = 
                    aLayout.getChildAt(ii);    
                
                final WheelView aWheel = 
                    (WheelView)third;
                
                final int aCount = 
                    aWheel.
                        getViewAdapter().
                            getItemsCount();
                
                // Cyclic wheels wrap negative indexes, e.g. -1 with 12 items maps to 11.
                if (i>=0 
                    && i<aCount
                    || aWheel.isCyclic()) {
                    
                    int index = i;
                    while (index<0) {
                        index+=aCount;
                    }
                    
                    final int contentItem =
                        index%aCount;
                    
                    // Views for real items are collected in the field first. Views outside the
                    // adapter range go to second.
                    List<View> theList = 
                        (List<View>)this.first;
                    if (theList==null) {
                        theList = 
                            new LinkedList<View>();
                    }
                    
                    theList.add(aView);
                    this.first = theList;    
                }
                else {
                    List<View> theList = 
                        (List<View>)second;
                    if (theList==null) {
                        theList = 
                            new LinkedList<View>();
                    }
                    theList.add(aView);
                    second = theList;
                }
                
                // ii is not advanced after a removal because the following children shift down
                // into the same index.
                aLayout.
                    removeViewAt(
                        ii);
                
                // Removing the leading child moves the first visible item index forward. That
                // updated index is returned.
                if (ii==0) {
                    first++;
                }
            }
            return first;
        }
    
}
