/*
 * Wraps a non-null String so it can be written to an Android Parcel and compared by its text.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableString extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableString> CREATOR = new IndexedParcelCreator(7);
    public final String value;

    public ParcelableString(String value) {
        MidiStatusNames.checkNotNull(value);
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ParcelableString)) {
            return false;
        }
        // Equality depends only on the text; the constructor's null check keeps this call from
        // failing.
        return this.value.equals(((ParcelableString) obj).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The value is written as field 1 between the header start and its finish, and the
        // position returned by the start is needed to close the header.
        int beginHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.value);
        ParcelWriter.finishObjectHeader(parcel, beginHeader);
    }
}
