/*
 * Helpers over MutableFieldSet maps passed as Object: one rejects a non-empty map or a non-null
 * marker, and the other merges one map into another.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapUtils {

   public static void checkNoMappings(Object map, Object morePairsMarker) {
      MutableFieldSet fieldSet = (MutableFieldSet) map;
      // A non-null marker goes straight to throwClassCast. With a null marker, any entry at all
      // ends in throw null, which raises a NullPointerException.
      if (morePairsMarker == null) {
         if (!fieldSet.isEmpty()) {
            Iterator iterator = fieldSet.entrySet().iterator();
            if (iterator.hasNext()) {
               Map.Entry e = (Map.Entry) iterator.next();
               e.getKey();
               e.getValue();
               throw null;
            }
         }
         return;
      }
      MultiCallback.throwClassCast();
   }

   public static MutableFieldSet putAllIfNotEmpty(Object target, Object source) {
      MutableFieldSet targetMap = (MutableFieldSet) target;
      AbstractMap sourceMap = (MutableFieldSet) source;
      if (!sourceMap.isEmpty()) {
         // An immutable target is replaced by a mutable copy before putAll. Callers must therefore
         // use the returned map, which may be a different instance from the one passed in.
         if (!targetMap.mutable) {
            targetMap = targetMap.copyMutable();
         }

         targetMap.checkMutable();
         if (!sourceMap.isEmpty()) {
            targetMap.putAll(sourceMap);
         }
      }

      return targetMap;
   }
}
