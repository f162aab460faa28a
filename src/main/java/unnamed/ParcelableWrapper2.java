/*
 * A Parcelable with no fields: writeToParcel writes only an object header that is opened and
 * closed at once, and CREATOR is a ParcelableCreator built with 10.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableWrapper2 extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableWrapper2> CREATOR = new ParcelableCreator(10);

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        int header = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.finishObjectHeader(dest, header);
    }
}
