/*
 * Parcelable with no fields: writeToParcel writes only an empty object header, and CREATOR comes
 * from ParcelableCreatorFactory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelableItem extends ParcelableBase {
    public static final Parcelable.Creator<SafeParcelableItem> CREATOR = new ParcelableCreatorFactory(25);

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Throws NullPointerException on a null parcel before anything is written.
        parcel.getClass();
        // The returned start position is what finishObjectHeader needs to close the header.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
