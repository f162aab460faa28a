/*
 * Parcelable value holding a list of items, an enabled flag, a label and a description. equals and
 * hashCode cover all four fields and accept null strings through Objects.equals. writeToParcel
 * stores the fields as numbered entries 1 to 4 between beginObjectHeader and finishObjectHeader,
 * which takes the position the first call returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ParcelableItemList extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableItemList> CREATOR = new ParcelCreator(5);
    public final String label;
    public final boolean enabled;
    public final String description;
    public final List items;

    public ParcelableItemList(ArrayList items, boolean enabled, String label, String description) {
        // Only items is null-checked before being stored.
        ArgumentChecks.checkNotNull(items);
        this.items = items;
        this.enabled = enabled;
        this.label = label;
        this.description = description;
    }

    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ParcelableItemList)) {
            return false;
        }
        ParcelableItemList parcelableItemList = (ParcelableItemList) obj;
        return this.enabled == parcelableItemList.enabled && java.util.Objects.equals(this.items, parcelableItemList.items) && java.util.Objects.equals(this.label, parcelableItemList.label) && java.util.Objects.equals(this.description, parcelableItemList.description);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled), this.items, this.label, this.description});
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelableList(parcel, 1, this.items);
        // The boolean has no dedicated writer: a header for field 2 declares four bytes, and 1 or
        // 0 is then written as an int.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 3, this.label);
        ParcelWriter.writeString(parcel, 4, this.description);
        // This must come after every field so the header covers all of them.
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
