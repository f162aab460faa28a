/*
 * Wraps a list of UvmEntry values as a Parcelable. toJson turns each entry into a nested array,
 * and equals and hashCode compare the entries as sets, ignoring order. writeToParcel writes the
 * list as field 1 inside an object header. CREATOR comes from ParcelCreatorFactory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class UvmEntryList extends ParcelableBase {

    public final List entries;

    public UvmEntryList(ArrayList<UvmEntry> entries) {
        this.entries = entries;
    }

    public final JSONArray toJson() {
        try {
            JSONArray jsonArray = new JSONArray();

            // A null list gives an empty array; a JSONException is logged and the method returns
            // null.
            if (entries == null) {
                return jsonArray;
            } else {
                // Entry i becomes a nested array of its fields, stored at index i, so output order
                // follows list order.
                for (int i = 0; i < entries.size(); i++) {
                    UvmEntry uvmEntry = (UvmEntry) entries.get(i);
                    JSONArray entryArray = new JSONArray();
                    entryArray.put(uvmEntry.verificationMethod);
                    entryArray.put(uvmEntry.protectionType);
                    entryArray.put(uvmEntry.verificationMethod);
                    jsonArray.put(i, entryArray);
                }
                return jsonArray;
            }
        } catch (JSONException e) {
            ErrorLog.log("Error encoding UvmEntries to JSON object", e);
        }
        return null;
    }

    @Override
    public final int hashCode() {
        // Order and duplicates are ignored, matching equals: [a, b] and [b, a, a] hash alike.
        Object entrySet = entries == null ? null : new HashSet(entries);
        return Arrays.hashCode(new Object[]{entrySet});
    }

    public static final Parcelable.Creator<UvmEntryList> CREATOR = new ParcelCreatorFactory(25);

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UvmEntryList)) {
            return false;
        }
        UvmEntryList uvmEntryList = (UvmEntryList) obj;
        List otherEntries = uvmEntryList.entries;
        List list = entries;

        if (list == null && otherEntries == null) {
            return true;
        }
        // Two null lists are equal and a single null list is not. Otherwise the lists are equal
        // when each contains every element of the other.
        if (list == null || otherEntries == null || !list.containsAll(otherEntries) || !otherEntries.containsAll(list)) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        // The value returned by beginObjectHeader must be passed to finishObjectHeader once the
        // list has been written.
        int j = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeParcelableList(out, 1, entries);
        ParcelWriter.finishObjectHeader(out, j);
    }
}
