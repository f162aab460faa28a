/*
 * Parcelable key made of an account reference, a label and a version, written as a header-framed
 * object with fields numbered 1 to 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableKey extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableKey> CREATOR = new ParcelCreator(24);
    public final AccountRef owner;
    public final String label;
    public final int version;

    public ParcelableKey(AccountRef accountRef, String str, int version) {
        MidiStatusNames.checkNotNull(accountRef);
        this.owner = accountRef;
        this.label = str;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and other types are unequal; owner and label are compared null-safely and version
        // exactly.
        if (!(obj instanceof ParcelableKey)) {
            return false;
        }
        ParcelableKey parcelableKey = (ParcelableKey) obj;
        return java.util.Objects.equals(this.owner, parcelableKey.owner) && java.util.Objects.equals(this.label, parcelableKey.label) && this.version == parcelableKey.version;
    }

    @Override
    public final int hashCode() {
        // Version is left out of the hash, but equal keys still get equal hashes because equals
        // also compares owner and label.
        return Arrays.hashCode(new Object[]{this.owner, this.label});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.owner, flags);
        ParcelWriter.writeString(parcel, 2, this.label);
        // Field 3 is declared with a 4-byte size, so the raw int written next fits the declared
        // length.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.version);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
