/*
 * Immutable pair of two nullable objects, compared by content and printed as first=second.
 */
package unnamed;

import java.util.Objects;

public final class ObjectPair {
   public static final int DEFAULT_INDEX;
   public final Object first;
   public final Object second;

   static {
      DEFAULT_INDEX = 0;
   }

   public ObjectPair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && ObjectPair.class == other.getClass()) {
         ObjectPair pair = (ObjectPair)other;
         return Objects.equals(this.first, pair.first) && Objects.equals(this.second, pair.second);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes both elements in order, so swapped pairs usually hash differently.
      return Objects.hash(new Object[]{this.first, this.second});
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.first);
      // Prints e.g. a=1, or null=null for absent elements.
      builder.append('=');
      builder.append(this.second);
      return builder.toString();
   }
}
