/*
 * ArrayList that exposes its inherited modCount, which iterators check for concurrent changes, for
 * reading and for manual bumping; modTracking starts as true.
 */
package unnamed;

import java.util.ArrayList;

public final class TrackedArrayList extends ArrayList
{
    public boolean modTracking = true;
    
    public TrackedArrayList(int size)
    {
        super(size);
    }
    
    public final void incrementModCount()
    {
        // Bumping modCount makes any open iterator throw ConcurrentModificationException on its
        // next step.
        modCount++;
    }
    
    public final int getModCount()
    {
        return modCount;
    }
    
}
