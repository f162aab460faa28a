/*
 * Builds a space-separated "name/version" signature from a set of LibraryVersion pairs once, at
 * construction. Example: pairs (a, 1) and (b, 2) give "a/1 b/2" in set iteration order, and an
 * empty set gives "".
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class PairSetEncoder
{
   public final String          signature;
   public final ItemRegistry owner;

   public
   PairSetEncoder(
                 Set<LibraryVersion> pairs,
                 ItemRegistry owner)
   {
      this.signature = joinPairs(pairs);
      this.owner = owner;
   }

   public static
   String joinPairs(Set<LibraryVersion> pairs)
   {
      StringBuilder  builder = new StringBuilder();
      Iterator<LibraryVersion> iter = pairs.iterator();
      while(iter.hasNext())
      {
         LibraryVersion pair = iter.next();
         builder.append(pair.libraryName);
         builder.append('/');
         builder.append(pair.version);
         if(iter.hasNext())
         {
            builder.append(' ');
         }
      }
      return builder.toString();
   }

}
