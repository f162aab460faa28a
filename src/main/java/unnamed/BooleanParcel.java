/*
 * Wraps one boolean for an Android Parcel, written as an object header around a single field whose
 * int is 1 for true and 0 for false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable for <strong>boolean</strong> values.
 * @see Boolean
 */
public final class BooleanParcel
  extends
  ParcelableBase
{
  public static final Parcelable.Creator<BooleanParcel> CREATOR =
    new ParcelableCreator(12);

  public final boolean value;

  public BooleanParcel(boolean value) { this.value = value; }

  @Override
  public final void writeToParcel(Parcel out, int flags)
  {
    if (out == null)
      throw new NullPointerException();

    // The returned token must reach finishObjectHeader once the field has been written.
    int token = ParcelWriter.beginObjectHeader(out, 20293);
    ParcelWriter.writeHeader(out, 1, 4);
    out.writeInt(value ? 1 : 0);
    ParcelWriter.finishObjectHeader(out, token);
  }

}
