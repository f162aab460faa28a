/*
 * Wraps one boolean so it can be written to a Parcel; equality and the hash depend only on that
 * value, and the shared CREATOR rebuilds instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanParcelable3 extends ParcelableBase {
   public static final Parcelable.Creator<BooleanParcelable3> CREATOR = new ParcelCreatorFactory(23);
   public final boolean value;

   public BooleanParcelable3(boolean value) {
      super();
      this.value = value;
   }

   @Override
   public final boolean equals(Object obj) {
      if (!(obj instanceof BooleanParcelable3)) {
         return false;
      } else {
         return this.value == ((BooleanParcelable3) obj).value;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{Boolean.valueOf(value)});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      int start = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeHeader(parcel, 1, 4);
      // The boolean travels as an int, 1 for true and 0 for false, after the field header for
      // field 1 written on the line before.
      parcel.writeInt(this.value ? 1 : 0);
      ParcelWriter.finishObjectHeader(parcel, start);
   }
}
