/*
 * Carries a list of names and a list of typed items through a Parcel. writeToParcel writes names
 * and then items, and the Parcel constructor reads them back in that same order, which both sides
 * must keep.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class NamedItemsParcel implements Parcelable {
    public static final Creator<NamedItemsParcel> CREATOR = new ParcelableCreator(4);
    public final ArrayList items;
    public final ArrayList names;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.names);
        dest.writeTypedList(this.items);
    }

    public NamedItemsParcel(Parcel in) {
        this.names = in.createStringArrayList();
        this.items = in.createTypedArrayList(ParcelItem.CREATOR);
    }
}
