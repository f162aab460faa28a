/*
 * Carries one boolean across a Parcel. The value is written as a single int field numbered 1,
 * holding 1 for true and 0 for false, between a begin and finish object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagParcelable extends AbstractExtension {
    public static final Parcelable.Creator<FlagParcelable> CREATOR = new ParcelableCreator(11);
    public final boolean flag;

    public FlagParcelable(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Throws NullPointerException early if parcel is null.
        parcel.getClass();
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
