/*
 * Parcelable wrapper around one long. Equality and hashing depend only on that value, and writing
 * it to a parcel stores just the long; CREATOR is a ParcelableCreator built with 22.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LongValueParcelable implements Parcelable {
  public static final Parcelable.Creator<LongValueParcelable> CREATOR = new ParcelableCreator(22);
  public final long value;

  public LongValueParcelable(long value) {
    this.value = value;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof LongValueParcelable)) {
      return false;
    }
    return this.value == ((LongValueParcelable) object).value;
  }

  @Override
  public final int hashCode() {
    // The boxed long is hashed as a one-element array, giving 31 plus Long.hashCode(value); for
    // example, value 5 gives 36.
    return Arrays.hashCode(new Object[]{this.value});
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeLong(this.value);
  }
}
