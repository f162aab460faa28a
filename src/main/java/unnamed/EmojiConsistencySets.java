/*
 * Reads the platform's emoji consistency set by reflection, and sums the element hashes of a set.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class EmojiConsistencySets
{
    /**
     * Returns an empty set when the class or method is missing, the call returns null, any element
     * is not an int[], or anything at all is thrown.
     */
    public static Set loadEmojiConsistencySet()
    {
        try {
            Object objInvoke = Class
                    .forName( "android.text.EmojiConsistency" )
                    .getMethod( "getEmojiConsistencySet" )
                    .invoke( null );
            if( objInvoke == null ) {
                return Collections.emptySet();
            }
            Set set = (Set) objInvoke;
            Iterator it = set.iterator();
            while( it.hasNext() ) {
                if( !( it.next() instanceof int[] ) ) {
                    return Collections.emptySet();
                }
            }
            return set;
        } catch( Throwable unused ) {
            return Collections.emptySet();
        }
    }

    /**
     * Uses the same sum rule as Set.hashCode: null elements count as 0 and int overflow wraps,
     * e.g. hashes 3 and 5 give 8.
     */
    public static int sumHashCodes( Set<?> set )
    {
        Iterator it = set.iterator();
        int iHashCode = 0;
        while( it.hasNext() ) {
            Object element = it.next();
            iHashCode += element != null ? element.hashCode() : 0;
        }
        return iHashCode;
    }
}
