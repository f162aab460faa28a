/*
 * Parcelable wrapper around a list of parcelables, built by CreatorFactory(21).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableList extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableList> CREATOR = new CreatorFactory(21);
    public final List items;

    public ParcelableList(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The list is written as field 1 inside an object header; the position returned by
        // beginObjectHeader must be handed to finishObjectHeader.
        int beginHeader = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeParcelableList(out, 1, this.items);
        ParcelWriter.finishObjectHeader(out, beginHeader);
    }
}
