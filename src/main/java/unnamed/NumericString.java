/*
 * Number backed by its original text, which is parsed again on every conversion. Equality and
 * hashing use the text, so "1.0" and "1" differ.
 */
package unnamed;

import java.math.BigDecimal;

public final class NumericString extends Number {
   public final String value;

   public NumericString(String value) {
      this.value = value;
   }

   @Override
   public final double doubleValue() {
      // Throws NumberFormatException for text that is not a decimal number.
      return Double.parseDouble(this.value);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         if(other instanceof NumericString) {
            boolean same = this.value.equals(((NumericString)other).value);
            boolean result = false;
            if(same) {
               result = true;
            }

            return result;
         }

         return false;
      }
   }

   @Override
   public final float floatValue() {
      return Float.parseFloat(this.value);
   }

   @Override
   public final int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public final int intValue() {
      String value = this.value;

      // Tries int, then long truncated to its low 32 bits, then BigDecimal: "3000000000" gives
      // -1294967296 and "1.5" gives 1.
      try {
         return Integer.parseInt(value);
      } catch (NumberFormatException e) {
         try {
            long parsedLong = Long.parseLong(value);
            return (int)parsedLong;
         } catch (NumberFormatException e1) {
            return (new BigDecimal(value)).intValue();
         }
      }
   }

   @Override
   public final long longValue() {
      String value = this.value;

      // Decimal or out-of-range text falls back to BigDecimal, whose longValue drops the fraction
      // and keeps the low 64 bits.
      try {
         return Long.parseLong(value);
      } catch (NumberFormatException e) {
         return (new BigDecimal(value)).longValue();
      }
   }

   @Override
   public final String toString() {
      return this.value;
   }
}
