/*
 * Parcelable value with no fields of its own: every instance equals every other and hashes alike.
 * writeToParcel always writes the same one-field body, an int 0 under field 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class DevicePublicKeyExtension extends ParcelableBase {

    public static final Parcelable.Creator<DevicePublicKeyExtension> CREATOR = new CreatorFactory(22);

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof DevicePublicKeyExtension)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE});
    }

    @Override
    public final String toString() {
        return "DevicePublicKeyExtension{devicePublicKey=false}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position from beginObjectHeader is handed to finishObjectHeader after the body
        // is written, so the two calls must bracket the field.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(0);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
