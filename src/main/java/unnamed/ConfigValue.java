/*
 * Immutable value holding two long settings and a set of flags, with equality, hashing and text
 * form built from all three fields so instances compare by content and can serve as map keys.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
   public final long delta;
   public final long maxAllowedDelay;
   public final Set flags;

   public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
      this.delta = delta;
      this.maxAllowedDelay = maxAllowedDelay;
      this.flags = flags;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if(other == this) {
         return true;
      } else if(other instanceof ConfigValue) {
         ConfigValue value = (ConfigValue)other;
         // Flags are compared with the set's own equals, so two sets with the same members match
         // whatever their iteration order.
         if(this.delta != value.delta || this.maxAllowedDelay != value.maxAllowedDelay || !this.flags.equals(value.flags)) {
            equal = false;
         }

         return equal;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      long delta = this.delta;
      long maxAllowedDelay = this.maxAllowedDelay;
      // Each long is folded to an int by XOR-ing its high and low halves (delta 1 gives 1). The
      // folded values and the flags' hash are then mixed with the multiplier 1000003.
      return (((int)(delta ^ delta >>> 32) ^ 1000003) * 1000003 ^ (int)(maxAllowedDelay ^ maxAllowedDelay >>> 32)) * 1000003 ^ this.flags.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ConfigValue{delta=");
      builder.append(this.delta);
      builder.append(", maxAllowedDelay=");
      builder.append(this.maxAllowedDelay);
      builder.append(", flags=");
      builder.append(this.flags);
      builder.append("}");
      return builder.toString();
   }
}
