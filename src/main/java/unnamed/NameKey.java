/*
 * A value key wrapping one name: it is equal only to another NameKey of exactly this class with
 * the same name, and its hash comes from that name.
 */
package unnamed;

import java.util.Arrays;

public final class NameKey {
   public final String name;

   public NameKey(String name) {
      this.name = name;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other != null && other.getClass().equals(NameKey.class)) {
            String otherName = ((NameKey) other).name;
            String name = this.name;
            if (name == otherName || name.equals(otherName)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Arrays.hashCode of a one-element array gives 31 plus the name's hash, or 31 for a null
      // name.
      return Arrays.hashCode(new Object[]{this.name});
   }

   @Override
   public final String toString() {
      return ObjectDescriber.DEFAULT.describe(this, false);
   }
}
