/*
 * Holds two optional Payload values and writes them to a Parcel as fields 1 and 2 inside an object
 * header. Equality and hashing use both values, and CREATOR comes from a shared factory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PairParcelable extends ParcelableBase {
    public final Payload first;
    public final Payload second;

    public PairParcelable(Payload first, Payload second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PairParcelable)) {
            return false;
        } else {
            PairParcelable other = (PairParcelable) o;
            return
                    java.util.Objects.equals(this.first, other.first)
                            && java.util.Objects.equals(this.second, other.second);
        }
    }

    @Override
    public int hashCode() {
        // Hashing the same two fields that equals compares keeps equal pairs on equal hashes,
        // nulls included.
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned start position lets finishObjectHeader complete the header once both fields
        // are written, so this call and that one must bracket the writes.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        Payload value = this.first;
        ParcelWriter.writeParcelable(parcel, 1, value == null ? null : value.toParcelData());
        value = this.second;
        ParcelWriter.writeParcelable(parcel, 2, value == null ? null : value.toParcelData());
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Parcelable.Creator<PairParcelable> CREATOR = new CreatorFactory(6);
}
