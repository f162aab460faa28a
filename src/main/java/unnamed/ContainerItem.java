/*
 * Groups child queries and caches values derived from them. recalculate() recounts the children,
 * sums their sizes into totalSize, rebuilds a sorted copy of the list and raises the dirty flag if
 * any child is dirty. getSize() returns the cached total, so it reflects the children only as of
 * the last recalculate().
 */
package unnamed;

import java.util.Comparator;

import java.util.ArrayList;

/**
 * An item which has a list of children.
 */
public abstract class ContainerItem extends TagQuery {
    
    /**
     * The code here only ever sets this to true; recalculate() leaves it as it was when no child
     * is dirty.
     */
    public boolean       dirty;
    public int           childCount = 0;
    public int           totalSize  = 0;
    
    public final ArrayList<TagQuery> children        = new ArrayList<>();
    
    public final ArrayList<TagQuery>   sortedChildren = new ArrayList<>();
    
    @Override
    public final int getSize() {
        return totalSize;
    }
    
    @Override
    public final void refresh() {
        for (TagQuery child : children) {
            child.refresh();
        }
    }
    
    @Override
    public final boolean isDirty() {
        return dirty;
    }
    
    public final void recalculate() {
        // calculate childCount and totalSize
        childCount = children.size();
        totalSize = 0;
        for (TagQuery item : children) {
            totalSize += item.getSize();
        }
        
        // sort the children
        sortedChildren.clear();
        sortedChildren.addAll(children);
        // List.sort is stable, so children with the same sort key keep the relative order they
        // have in children.
        sortedChildren.sort(Comparator.comparingInt(new SortOrderFunction()));
        
        // check dirty state
        for (TagQuery item : children) {
            if (item.isDirty()) {
                dirty = true;
                break;
            }
        }
    }
}
