package unnamed;

import androidx.collection.ArrayMap;

import android.util.SparseArray;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The value maps of androidx.transition (TransitionValuesMaps: views, ids, item ids and names)
 * and, in mode 7, a library's thread-safe counter and maps. Library code the compiler had merged
 * into ChordActionHandler (its int constructor); nothing in the app calls it, so it stays out of
 * the build.
 */
public final class TransitionValueMaps
{
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Mode 7 sets up thread-safe containers: a counter and three concurrent maps; every other mode
     * sets up non-synchronized maps, a SparseArray and a history.
     */
    public TransitionValueMaps( int i )
    {
        switch( i ) {
            case 7:
                this.primary = new AtomicInteger( 0 );
                this.secondary = new ConcurrentHashMap();
                this.tertiary = new ConcurrentHashMap();
                this.quaternary = new ConcurrentHashMap();
                break;
            default:
                this.primary = new ArrayMap( 0 );
                this.secondary = new SparseArray();
                this.tertiary = new ChordHistory();
                this.quaternary = new ArrayMap( 0 );
                break;
        }
    }
}
