/*
 * Pairs a name with a boolean so the pair can be compared, hashed and written to a Parcel, and
 * CREATOR rebuilds instances on the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A name paired with a boolean flag that can be written to a {@link Parcel}.
 */
public final class NamedFlag extends ParcelableBase {
    public static final Parcelable.Creator<NamedFlag> CREATOR = new ParcelCreator(18);
    public final String name;
    public final boolean flag;

    public NamedFlag(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof NamedFlag) {
            NamedFlag other = (NamedFlag) o;
            if (name.equals(other.name) && this.flag == other.flag) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the same two fields that equals compares, so equal instances hash equally.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{name, flag});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the position that finishObjectHeader needs, so the two calls
        // must bracket every field write. Field 1 holds the name and field 2 a 4-byte int, 1 for
        // true and 0 for false.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, name);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(flag ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
