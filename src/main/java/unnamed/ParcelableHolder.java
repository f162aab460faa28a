/*
 * Serialises its one payload as field 1 between beginObjectHeader and finishObjectHeader, which
 * are paired through the position the first returns. CREATOR is a ParcelableCreator built with 28.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around a {@link StringBundleParcelable}.
 */
public final class ParcelableHolder extends ParcelableBase
{
  public final StringBundleParcelable payload;

  public ParcelableHolder(StringBundleParcelable payload) {
    super();
    this.payload = payload;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    int beginHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeParcelable(parcel, 1, payload, flags);
    ParcelWriter.finishObjectHeader(parcel, beginHeader);
  }

  public static final Parcelable.Creator<ParcelableHolder> CREATOR =
          new ParcelableCreator(28);
}
