/*
 * Holds an ordered pair of Integer bounds, compared by value, and caches its hash and its text in
 * transient fields.
 */
package unnamed;

import java.io.Serializable;

public final class IntRange implements Serializable {
   public final Integer lower;
   public final Integer upper;
   public final NaturalComparator comparator = NaturalComparator.INSTANCE;
   public transient String string;
   public transient int hash;

   public IntRange(Integer lower, Integer upper) {
      // Bounds are stored in ascending order: new IntRange(5, 2) keeps lower 2 and upper 5, and
      // equal bounds are kept as given.
      if (lower.compareTo(upper) < 1) {
         this.lower = lower;
         this.upper = upper;
      } else {
         this.lower = upper;
         this.upper = lower;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other != null && other.getClass() == IntRange.class) {
            IntRange range = (IntRange) other;
            if (this.lower.equals(range.lower) && this.upper.equals(range.upper)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.hash;
      // A hash of 0 means not yet computed, so a hash that really computes to 0 is recomputed on
      // each call.
      if (hash == 0) {
         int seed = (IntRange.class.hashCode() + 629) * 37;
         int partial = (this.lower.hashCode() + seed) * 37;
         hash = this.upper.hashCode() + partial;
         this.hash = hash;
      }

      return hash;
   }

   @Override
   public final String toString() {
      if (this.string == null) {
         // For bounds 2 and 5 this caches "[2..5]".
         this.string = "[" + this.lower + ".." + this.upper + "]";
      }

      return this.string;
   }
}
